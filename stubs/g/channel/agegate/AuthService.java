// Stand-in for the sign-in SDK's platform service base: authorize opens a session.
package g.channel.agegate;

import android.app.Activity;

public class AuthService {
    public AuthSession authorize(Activity activity, AuthCallback callback) {
        return new AuthSession(callback);
    }
}
