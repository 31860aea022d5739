package app.dispatch.callhistory

import android.view.View
import android.widget.Button
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows a button's state as it is emitted: kind 1 sets the button's text (null clears it), any
 * other kind shows the button for true and hides it for false.
 */
class ButtonStateCollector(private val button: Button, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 1) {
            button.text = value as CharSequence?
        } else {
            button.visibility = if (value == true) View.VISIBLE else View.GONE
        }
    }
}
