package g.channel.agegate

import android.app.Activity
import android.app.Dialog
import com.bytedance.ttgame.channel.R

/**
 * Tells the user they are under [limitAge]. "Quit" runs the listener with false; "retry", shown
 * only while [haveReenterChance], with true.
 */
class NotSatisfyDialog(activity: Activity, limitAge: Int, haveReenterChance: Boolean,
                       onButton: (Dialog, Boolean) -> Unit) :
        AgeGateDialog(activity, activity.getString(R.string.gsdk_age_gate_not_satisfy_message, limitAge)) {

    init {
        button(R.id.gsdk_age_gate_negative, R.string.gsdk_age_gate_quit) { onButton(this, false) }
        if (haveReenterChance) {
            button(R.id.gsdk_age_gate_positive, R.string.gsdk_age_gate_retry) { onButton(this, true) }
        }
    }

    companion object {
        fun create(activity: Activity, limitAge: Int, haveReenterChance: Boolean, onButton: (Dialog, Boolean) -> Unit) =
                NotSatisfyDialog(activity, limitAge, haveReenterChance, onButton)
    }
}
