// Stand-in for the sign-in SDK's Google web OAuth config.
package g.channel.agegate;

public class GoogleWebAuthConfig extends AuthConfig {
    final String authUrl;
    final String tokenUrl;
    final String webAppId;

    public GoogleWebAuthConfig(String authUrl, String tokenUrl, String webAppId) {
        this.authUrl = authUrl;
        this.tokenUrl = tokenUrl;
        this.webAppId = webAppId;
    }

    @Override
    AuthService newService() {
        return new GoogleAuthService();
    }
}
