// Stand-in for the captcha / risk verification service: a plain dialog that the user passes ("verify") or dismisses ("cancel").
package g.channel.agegate;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONObject;

public class SharkDialog {

    /** What the real service reports when the user closes the verification. */
    public static final int CODE_DISMISSED = 2;
    /** No activity to show the verification in. */
    public static final int CODE_NO_ACTIVITY = -1;

    public interface SharkDialogCallback {
        void onSuccess();

        void onFail(int code, JSONObject extra, SharkDialogCallback next);
    }

    public static void showSharkProcessingDialog(Activity activity, int code, final SharkDialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            callback.onFail(CODE_NO_ACTIVITY, null, callback);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Verification required (" + code + ")")
                .setCancelable(false)
                .setPositiveButton("verify", (dialog, which) -> callback.onSuccess())
                .setNegativeButton("cancel", (dialog, which) -> callback.onFail(CODE_DISMISSED, null, callback))
                .show();
    }
}
