package app.iap

import android.widget.TextView

/**
 * Shows each observed text in the view. The option names the text that the view is bound to (a
 * title, a feature line, a price); option 0 on a text field is its hint (the start-shift name's),
 * and on a plain text view (the cancel page's info) its text, as every other option is. A missing
 * view takes nothing.
 */
class TextUpdater(
    val view: TextView?,
    val option: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (option == 0 && view is android.widget.EditText) view.hint = value as CharSequence? else view?.text = value as CharSequence?
    }
}
