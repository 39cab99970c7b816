// Stand-in for the sign-in SDK's Kakao service.
package g.channel.agegate;

public class KakaoAuthService extends AuthService {
}
