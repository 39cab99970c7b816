/*
 * toast delegates to ToastUtils; onSuccess logs only the key names of the result Bundle at info
 * level, and onError logs the message at error level, both under the tag below.
 */
package g.channel.agegate;

import android.content.Context;
import android.os.Bundle;

import g.base.ToastUtils;
import timber.log.Timber;

/**
 * Toasts and logs the outcome of a sign-in.
 */
public class AuthHelper {
    private static final String TAG = "authflow";

    public static void toast(Context context, String message) {
        ToastUtils.show(context, message);
    }

    public static void onSuccess(Bundle values) {
        Timber.tag(TAG).i("authorize success: %s", values == null ? "no values" : values.keySet());
    }

    public static void onError(String message) {
        Timber.tag(TAG).e("authorize error: %s", message);
    }
}
