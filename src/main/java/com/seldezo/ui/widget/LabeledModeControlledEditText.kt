/*
 * Text variant of the labeled mode-controlled view. setup inflates a layout, builds an
 * AppCompatEditText from this view's own XML attributes, and adds it, stretched by weight, to the
 * editableContainer found in that layout. In DISPLAY the value is the display view's text; in EDIT
 * it is the edit field's text. The keyboard is hidden when the field loses focus in EDIT, and
 * whenever the mode becomes anything other than EDIT.
 */
package com.seldezo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText

import keyboard.KeyboardUtils
import modes.ControlMode
import app.resources.Layouts
import app.resources.ViewIds

class LabeledModeControlledEditText : LabeledModeControlledView<CharSequence, EditText> {

    private lateinit var editText: AppCompatEditText

    constructor(context: Context) : super(context) {
        setup(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context, attrs)
    }

    override val displayView: TextView get() = findViewById(ViewIds.text)
    override val label: TextView get() = findViewById(ViewIds.label)
    /**
     * Assigned in setup, so reading it before setup has run throws.
     */
    override lateinit var editableContainer: LinearLayout

    override fun getValue(): CharSequence? =
        when (mode) {
            ControlMode.DISPLAY -> displayView.text
            ControlMode.EDIT -> editableView.text
        }
    override fun formatDisplayText(value: CharSequence?): CharSequence? = value

    override fun setEditableValue(value: CharSequence?) {
        editableView.setText(value)
    }

    override val editableView: EditText get() = editText

    /**
     * A null text hides the prefix view; any other text, even an empty one, shows it.
     */
    fun setOptionalPrefixText(text: CharSequence?) {
        val tvPrefix: TextView = findViewById(ViewIds.optionalPrefix)
        tvPrefix.text = text
        if (text == null) tvPrefix.visibility = View.GONE
        else tvPrefix.visibility = View.VISIBLE
    }

    fun setup(context: Context, attrs: AttributeSet?) {
        inflate(context, Layouts.labeled_mode_controlled_edittext, this)
        // Passing this view's attrs lets XML attributes such as text, hint and input type apply to
        // the inner field.
        editText = AppCompatEditText(context, attrs, R.attr.editTextStyle)
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (mode != ControlMode.EDIT) return@setOnFocusChangeListener
            if (!hasFocus) {
                KeyboardUtils.hideKeyboardFromView(this)
            }
        }
        editText.id = ViewIds.dynamic_edit
        val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.weight = 1f

        editableContainer = findViewById(ViewIds.editableContainer)
        editableContainer.addView(editText, lp)
        // The views of the starting mode (DISPLAY), which the mode's setter applies only on a change.
        updateModeViews(mode)
    }

    override fun updateModeViews(mode: ControlMode) {
        super.updateModeViews(mode)
        if (mode != ControlMode.EDIT) KeyboardUtils.hideKeyboardFromView(this)
    }

    override fun updateVisibility(value: CharSequence?) {
        super.updateVisibility(value)
        // A null or empty value hides the whole view in DISPLAY, overriding whatever the base
        // class set; in EDIT the base result stands.
        if (value.isNullOrEmpty() && mode == ControlMode.DISPLAY) visibility = View.GONE
    }
}
