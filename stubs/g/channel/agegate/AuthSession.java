// Stand-in for the sign-in SDK's pending authorization: answers its callback from the activity result.
package g.channel.agegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthSession {
    private final AuthCallback callback;

    AuthSession(AuthCallback callback) {
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data == null ? null : data.getExtras();
            callback.onSuccess(extras == null ? new Bundle() : extras);
        } else {
            callback.onError(new AuthError(resultCode, "authorization cancelled"));
        }
    }
}
