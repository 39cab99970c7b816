package g.channel.agegate

import android.app.Activity
import android.app.Dialog
import android.widget.DatePicker
import com.bytedance.ttgame.channel.R
import java.util.GregorianCalendar

/**
 * Asks for the birth date; confirm runs the listener with [selectedTimestamp] set.
 */
class DateSelectDialog(activity: Activity, onConfirm: (Dialog) -> Unit) :
        AgeGateDialog(activity, activity.getString(R.string.gsdk_age_gate_date_select_message)) {

    /** The picked birth date (local midnight) in milliseconds, negative before 1970; null until confirmed. */
    var selectedTimestamp: Long? = null

    init {
        val picker = show<DatePicker>(R.id.gsdk_age_gate_date_picker)
        button(R.id.gsdk_age_gate_positive, R.string.gsdk_age_gate_confirm) {
            selectedTimestamp = GregorianCalendar(picker.year, picker.month, picker.dayOfMonth).timeInMillis
            onConfirm(this)
        }
    }

    companion object {
        fun create(activity: Activity, onConfirm: (Dialog) -> Unit) = DateSelectDialog(activity, onConfirm)
    }
}
