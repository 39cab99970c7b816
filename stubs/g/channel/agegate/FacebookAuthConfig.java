// Stand-in for the sign-in SDK's Facebook config.
package g.channel.agegate;

public class FacebookAuthConfig extends AuthConfig {
    @Override
    AuthService newService() {
        return new FacebookAuthService();
    }
}
