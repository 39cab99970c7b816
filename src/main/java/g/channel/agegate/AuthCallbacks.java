package g.channel.agegate;

import android.os.Bundle;

/**
 * Callbacks of third-party sign-in.
 */
public interface AuthCallbacks {

    /**
     * Outcome of one authorize call: the platform's result, or its error code and message.
     */
    interface AuthorizeCallback {
        void onSuccess(Bundle result);

        void onFailure(int code, String message);
    }

    /**
     * Outcome of authorizeForBind; no caller invokes it yet.
     */
    interface BindCallback {
    }
}
