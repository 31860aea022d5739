package textinput

import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout

/** Shows each hint that it observes on [layout]; [mode] tells the screens' observers apart. */
class InputHintObserver(private val layout: TextInputLayout, val mode: Int) : Observer<CharSequence?> {
    override fun onChanged(value: CharSequence?) {
        layout.hint = value
    }
}

/** Shows each error that it observes under [layout]; null or empty text clears the error. */
class InputErrorObserver(private val layout: TextInputLayout, val mode: Int) : Observer<CharSequence?> {
    override fun onChanged(value: CharSequence?) {
        layout.error = if (value.isNullOrEmpty()) null else value
    }
}

/**
 * Puts each text that it observes into [layout]'s field, unless the field already holds it, so
 * the cursor of a user who is typing stays where it is.
 */
class InputTextObserver(private val layout: TextInputLayout, val mode: Int) : Observer<CharSequence?> {
    override fun onChanged(value: CharSequence?) {
        val editText = layout.editText ?: return
        if (editText.text.toString() != (value?.toString() ?: "")) {
            editText.setText(value)
            editText.setSelection(editText.text.length)
        }
    }
}
