/*
 * Button variant of the labeled mode-controlled view, whose value is an array of strings shown as
 * one comma-separated line. The button never edits the value: setEditableValue does nothing, and
 * the stored value changes only through updateVisibility, which getValue then returns. Click
 * listeners set on this view are forwarded to the button. checkCb supplies per-item labels and the
 * text used when nothing is left to show.
 */
package com.seldezo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView

import modes.ControlMode
import app.profile2.LabelCallback
import app.resources.Layouts
import app.resources.ViewIds
import strings.StringUtils

class LabeledModeControlledButton : LabeledModeControlledView<Array<String>, Button> {
    var checkCb: LabelCallback? = null

    private var value: Array<String>? = null

    constructor(context: Context) : super(context) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context)
    }

    override val editableContainer: View get() = editableView
    override val editableView: Button get() = findViewById(ViewIds.button)

    override val displayView: TextView get() = findViewById(ViewIds.displayText)
    override val label: TextView get() = findViewById(ViewIds.label)

    override fun getValue(): Array<String>? = value
    override fun setEditableValue(value: Array<String>?) {}

    override fun isEmptyValue(value: Array<String>): Boolean { return value.isEmpty() }

    /**
     * Each item is passed through checkCb when it is set, empty results are skipped, and the rest
     * are joined with ", ". For example, ["a", "", "b"] gives "a, b". A null array, or one whose
     * items all map to empty text, yields the empty label, which is null without checkCb.
     */
    override fun formatDisplayText(value: Array<String>?): CharSequence? {
        val label = checkCb
        if (value == null) return label?.getEmptyLabel();

        val builder = StringBuilder()
        for (item in value) {
            var text = item;
            if (label != null) {
                text = label.getItemLabel(text);
            }
            if (!StringUtils.isEmpty(text)) {
                if (builder.isNotEmpty()) builder.append(", ")
                builder.append(text)
            }
        }
        val sResult = builder.toString();
        return if (sResult.isEmpty()) label?.getEmptyLabel() else builder.toString();
    }

    /**
     * DISPLAY hides only the button and leaves this view's own visibility as it was. EDIT forces
     * both this view and the button visible.
     */
    override fun updateModeViews(mode: ControlMode) {
        when (mode) {
            ControlMode.EDIT -> {
                this.visibility = View.VISIBLE
                editableContainer.visibility = View.VISIBLE
            }
            ControlMode.DISPLAY -> editableContainer.visibility = View.GONE
        }
    }

    override fun updateVisibility(value: Array<String>?) {
        super.updateVisibility(value)
        this.value = value
    }

    private fun setup(context: Context) {
        inflate(context, Layouts.labeled_mode_controlled_button, this)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        editableContainer.setOnClickListener(l)
    }
}
