// Stand-in for the sign-in SDK's Google config.
package g.channel.agegate;

public class GoogleAuthConfig extends AuthConfig {
    final String appId;

    public GoogleAuthConfig(String appId) {
        this.appId = appId;
    }

    @Override
    AuthService newService() {
        return new GoogleAuthService();
    }
}
