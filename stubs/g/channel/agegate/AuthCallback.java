// Stand-in for the sign-in SDK's callback of one authorization.
package g.channel.agegate;

import android.os.Bundle;

public interface AuthCallback {
    void onSuccess(Bundle values);

    void onError(AuthError error);
}
