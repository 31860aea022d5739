package com.seldezo.onboarding.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.ui.ProgressButton

/** Shows each text that it observes in [view]. */
class TextObserver(private val view: TextView) : Observer<CharSequence?> {
    override fun onChanged(value: CharSequence?) {
        view.text = value
    }
}

/** Shows [view] while the observed value is true and hides it otherwise; [mode] tells the screens' observers apart. */
class VisibilityObserver(private val view: View, val mode: Int = 0) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        view.visibility = if (value == true) View.VISIBLE else View.GONE
    }
}

/** Shows each hint that it observes on [layout]. */
class HintObserver(private val layout: TextInputLayout, val mode: Int = 0) : Observer<CharSequence?> {
    override fun onChanged(value: CharSequence?) {
        layout.hint = value
    }
}

/** Shows each team name hint that it observes on [layout]. */
class TeamNameHintObserver(private val layout: TextInputLayout, val mode: Int = 0) : Observer<CharSequence?> {
    override fun onChanged(value: CharSequence?) {
        layout.hint = value
    }
}

/** Shows each error that it observes under [layout]; null or empty text clears the error. */
class ErrorObserver(private val layout: TextInputLayout, val mode: Int = 0) : Observer<CharSequence?> {
    override fun onChanged(value: CharSequence?) {
        layout.error = if (value.isNullOrEmpty()) null else value
    }
}

/** Shows each validation message that it observes under [layout]; null or empty text means valid. */
class ValidationObserver(private val layout: TextInputLayout) : Observer<CharSequence?> {
    override fun onChanged(value: CharSequence?) {
        layout.error = if (value.isNullOrEmpty()) null else value
    }
}

/** Shows each helper text that it observes under [layout]; null or empty text hides it. */
class HelperTextObserver(private val layout: TextInputLayout, val mode: Int = 0) : Observer<CharSequence?> {
    override fun onChanged(value: CharSequence?) {
        layout.helperText = if (value.isNullOrEmpty()) null else value
    }
}

/**
 * Puts each text that it observes into [layout]'s field, unless the field already holds it, so
 * the cursor of a user who is typing stays where it is.
 */
class ValidationTextObserver(private val layout: TextInputLayout) : Observer<CharSequence?> {
    override fun onChanged(value: CharSequence?) {
        val editText = layout.editText ?: return
        if (editText.text.toString() != (value?.toString() ?: "")) {
            editText.setText(value)
            editText.setSelection(editText.text.length)
        }
    }
}

/** Moves the focus to [layout]'s field when the observed value is true. */
class FocusObserver(private val layout: TextInputLayout) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        if (value == true) {
            (layout.editText ?: layout).requestFocus()
        }
    }
}

/** Shows each consent text that it observes in [view]. */
class ConsentTextObserver(private val view: TextView, val mode: Int = 0) : Observer<CharSequence?> {
    override fun onChanged(value: CharSequence?) {
        view.text = value
    }
}

/** Shows each label that it observes on [button]. */
class ButtonTextObserver(private val button: TextView, val mode: Int = 0) : Observer<CharSequence?> {
    override fun onChanged(value: CharSequence?) {
        button.text = value
    }
}

/** Enables [button] while the observed value is true; null disables it. */
class ButtonEnabledObserver(private val button: View, val mode: Int = 0) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        button.isEnabled = value ?: false
    }
}

/** Shows the progress animation of [button] while the observed value is true. */
class ButtonProgressObserver(private val button: ProgressButton, val mode: Int = 0) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        button.showProgress = value ?: false
    }
}
