package g.channel.agegate

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.channel.R

/**
 * What the age gate's dialogs share: one layout with a message, a picker shown by the dialogs
 * that need it, and up to two buttons. Not cancelable: the gate ends only through a button.
 */
abstract class AgeGateDialog(activity: Activity, message: String) : Dialog(activity) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.gsdk_age_gate_dialog)
        // Full width, so a narrow picker does not squeeze the message.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        findViewById<TextView>(R.id.gsdk_age_gate_message)!!.text = message
    }

    /** Shows the view [id] and returns it. */
    protected fun <T : View> show(id: Int): T = findViewById<T>(id)!!.also { it.visibility = View.VISIBLE }

    /** Shows the button [id] with the text [text]; a click runs [onClick]. */
    protected fun button(id: Int, text: Int, onClick: () -> Unit) {
        show<Button>(id).apply {
            setText(text)
            setOnClickListener { onClick() }
        }
    }
}
