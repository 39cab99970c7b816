// Stand-in for the sign-in SDK's Twitter service.
package g.channel.agegate;

public class TwitterAuthService extends AuthService {
}
