package g.channel.agegate

import android.app.Activity
import android.app.Dialog
import android.widget.NumberPicker
import com.bytedance.ttgame.channel.R
import java.util.Calendar

/**
 * Asks for the birth year (1900 to this year); confirm runs the listener with [selectedYear] set.
 */
class YearSelectDialog(activity: Activity, onConfirm: (Dialog) -> Unit) :
        AgeGateDialog(activity, activity.getString(R.string.gsdk_age_gate_year_select_message)) {

    /** The picked birth year; 0 until confirmed. */
    var selectedYear: Int = 0

    init {
        val picker = show<NumberPicker>(R.id.gsdk_age_gate_year_picker)
        picker.minValue = 1900
        picker.maxValue = Calendar.getInstance().get(Calendar.YEAR)
        picker.value = picker.maxValue
        picker.wrapSelectorWheel = false
        button(R.id.gsdk_age_gate_positive, R.string.gsdk_age_gate_confirm) {
            selectedYear = picker.value
            onConfirm(this)
        }
    }

    companion object {
        fun create(activity: Activity, onConfirm: (Dialog) -> Unit) = YearSelectDialog(activity, onConfirm)
    }
}
