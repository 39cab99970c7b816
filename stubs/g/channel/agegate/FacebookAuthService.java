// Stand-in for the sign-in SDK's Facebook service.
package g.channel.agegate;

import android.app.Activity;

import java.util.List;

public class FacebookAuthService extends AuthService {
    public AuthSession loginWithReadPermissions(Activity activity, List<String> permissions, AuthCallback callback) {
        return authorize(activity, callback);
    }
}
