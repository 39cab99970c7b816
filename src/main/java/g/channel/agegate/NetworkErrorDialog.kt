package g.channel.agegate

import android.app.Activity
import android.app.Dialog
import com.bytedance.ttgame.channel.R

/**
 * Tells the user the age gate could not reach the server; "retry" runs the listener.
 */
class NetworkErrorDialog(activity: Activity, onRetry: (Dialog) -> Unit) :
        AgeGateDialog(activity, activity.getString(R.string.gsdk_account_network_error)) {

    init {
        button(R.id.gsdk_age_gate_positive, R.string.gsdk_age_gate_retry) { onRetry(this) }
    }

    companion object {
        fun create(activity: Activity, onRetry: (Dialog) -> Unit) = NetworkErrorDialog(activity, onRetry)
    }
}
