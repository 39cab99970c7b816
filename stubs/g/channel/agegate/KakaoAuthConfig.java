// Stand-in for the sign-in SDK's Kakao config.
package g.channel.agegate;

public class KakaoAuthConfig extends AuthConfig {
    @Override
    AuthService newService() {
        return new KakaoAuthService();
    }
}
