// Stand-in for the sign-in SDK's authorization error.
package g.channel.agegate;

public class AuthError {
    public final int platformErrorCode;
    public final String platformErrorMsg;

    public AuthError(int platformErrorCode, String platformErrorMsg) {
        this.platformErrorCode = platformErrorCode;
        this.platformErrorMsg = platformErrorMsg;
    }
}
