/*
 * Checkbox variant of the labeled mode-controlled view, holding a Boolean and an optional info
 * icon. setup inflates the layout and caches the checkbox and icon, so it must run in each
 * constructor before any member touches them. In EDIT the value is read live from the checkbox; in
 * any other mode it is the copy stored by updateVisibility. The display text is the localized yes
 * or no string.
 */
package com.seldezo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.sidesheet.a_2

import app.ui.AppServices
import app.imagecache.StatusColor
import modes.ControlMode
import app.resources.Layouts
import app.resources.ViewIds

class LabeledModeControlledCompoundButton: LabeledModeControlledView<Boolean, CompoundButton> {
    private var checked = false

    private lateinit var checkbox: CheckBox
    private lateinit var infoButton: ImageView

    constructor(context: Context) : super(context) {
        setup(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context, attrs)
    }

    override val displayView: TextView get() = findViewById(ViewIds.displayText)

    override val label: TextView get() = findViewById(ViewIds.label)

    override val editableContainer: View get() = findViewById(ViewIds.checkboxContainer)

    override val editableView: CompoundButton get() = checkbox

    /**
     * Outside EDIT the checkbox state is ignored, and the stored copy is returned instead. That
     * copy is false if updateVisibility was given null.
     */
    override fun getValue(): Boolean {
        return if (mode != ControlMode.EDIT) checked else checkbox.isChecked
    }

    /**
     * A null value leaves the checkbox as it was rather than unchecking it.
     */
    override fun setEditableValue(value: Boolean?) {
        value?.let { checkbox.isChecked = value }
    }

    override fun formatDisplayText(value: Boolean?): CharSequence? {
        return AppServices.languageManager.getString(if (value != null && value) "button_yes" else "button_no")
    }

    fun setInfoButtonClickListener(clickListener: OnClickListener?) {
        infoButton.setOnClickListener(clickListener)
    }

    /**
     * The icon is hidden when imageName is null and shown otherwise.
     */
    fun setInfoButtonImage(imageName: String?, type: StatusColor) {
        a_2.W(infoButton, imageName, type, 0)
        if (imageName == null) {
            infoButton.visibility = View.GONE
        } else {
            infoButton.visibility = View.VISIBLE
        }
    }

    /**
     * After the base class applies its own mode changes, the label is shown in DISPLAY and hidden
     * in EDIT.
     */
    override fun updateModeViews(mode: ControlMode) {
        super.updateModeViews(mode)
        when (mode) {
            ControlMode.DISPLAY -> label.visibility = View.VISIBLE
            ControlMode.EDIT -> label.visibility = View.GONE
        }
    }

    override fun updateVisibility(value: Boolean?) {
        super.updateVisibility(value)
        checked = value ?: false
    }

    fun setup(context: Context, attrs: AttributeSet?) {
        inflate(context, Layouts.labeled_mode_controlled_compound_button, this)
        checkbox = findViewById(ViewIds.checkbox)
        infoButton = findViewById(ViewIds.infoButton)

        // The starting checked state comes from the standard android "checked" attribute in XML,
        // defaulting to false when it is absent.
        if (attrs != null) {
            checkbox.isChecked =
                attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checked", false)
        }
    }

}
