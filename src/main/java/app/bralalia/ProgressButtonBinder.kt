package app.bralalia

import com.seldezo.ui.ProgressButton

// Applies a LiveData value to the button: text, enabled state or progress, depending on kind
class ProgressButtonBinder(private val button: ProgressButton, private val kind: Int) : (Any?) -> Any {
    override fun invoke(param: Any?): Any {
        val value = param
        // kind 0 sets the text, 1 sets the enabled state and 2 toggles progress. Any other kind
        // falls back to text. For kinds 1 and 2 a null or non-Boolean value throws on the cast.
        when (kind) {
            0 -> button.setText(value as String?)
            1 -> button.setEnabled(value as Boolean)
            2 -> button.showProgress = value as Boolean
            else -> button.setText(value as String?)
        }
        return Unit
    }
}
