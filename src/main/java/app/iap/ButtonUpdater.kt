package app.iap

import android.widget.TextView

/**
 * Applies an observed value to a button: option 5 sets whether it is enabled, any other option
 * sets its label. A missing button takes nothing.
 */
class ButtonUpdater(
    val button: TextView?,
    val option: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (option) {
            5 -> button?.isEnabled = value as Boolean
            else -> button?.text = value as CharSequence?
        }
    }
}
