// Stand-in for the sign-in SDK's Twitter config.
package g.channel.agegate;

public class TwitterAuthConfig extends AuthConfig {
    final String key;
    final String secret;

    public TwitterAuthConfig(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    @Override
    AuthService newService() {
        return new TwitterAuthService();
    }
}
