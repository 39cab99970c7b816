// Stand-in for the sign-in SDK's Line service.
package g.channel.agegate;

public class LineAuthService extends AuthService {
}
