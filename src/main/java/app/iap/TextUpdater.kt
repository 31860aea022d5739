package app.iap

import android.widget.TextView

/**
 * Shows each observed text in the view. The option names the text that the view is bound to (a
 * title, a feature line, a price); every option is shown the same way. A missing view takes nothing.
 */
class TextUpdater(
    val view: TextView?,
    val option: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        view?.text = value as CharSequence?
    }
}
