package g.channel.agegate

import android.app.Activity
import android.app.Dialog
import com.bytedance.ttgame.channel.R

/**
 * Asks whether the user has reached [limitAge]: "yes" runs the listener with true, "no" with false.
 */
class AgeConfirmDialog(activity: Activity, limitAge: Int, onAnswer: (Dialog, Boolean) -> Unit) :
        AgeGateDialog(activity, activity.getString(R.string.gsdk_age_gate_age_confirm_message, limitAge)) {

    init {
        button(R.id.gsdk_age_gate_negative, R.string.gsdk_age_gate_no) { onAnswer(this, false) }
        button(R.id.gsdk_age_gate_positive, R.string.gsdk_age_gate_yes) { onAnswer(this, true) }
    }

    companion object {
        fun create(activity: Activity, limitAge: Int, onAnswer: (Dialog, Boolean) -> Unit) =
                AgeConfirmDialog(activity, limitAge, onAnswer)
    }
}
