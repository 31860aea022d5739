package app.iap

import android.widget.TextView

/**
 * Shows each observed text in the view. The option names the text that the view is bound to (a
 * title, a feature line, a price); option 0 is a text field's hint (the start-shift name's), every
 * other option is shown as the view's text. A missing view takes nothing.
 */
class TextUpdater(
    val view: TextView?,
    val option: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (option == 0) view?.hint = value as CharSequence? else view?.text = value as CharSequence?
    }
}
