// Stand-in for the sign-in SDK's Google service.
package g.channel.agegate;

import android.app.Activity;

public class GoogleAuthService extends AuthService {
    public AuthSession authorize(Activity activity, int authType, AuthCallback callback) {
        return authorize(activity, callback);
    }
}
