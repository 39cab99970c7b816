// Stand-in for the sign-in SDK's Line config.
package g.channel.agegate;

public class LineAuthConfig extends AuthConfig {
    final String channelId;

    public LineAuthConfig(String channelId) {
        this.channelId = channelId;
    }

    @Override
    AuthService newService() {
        return new LineAuthService();
    }
}
