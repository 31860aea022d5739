/*
 * Spinner variant of the labeled mode-controlled view, whose value is an Int option value.
 * spinnerCb drives it all: its titles and descriptions fill a two-line adapter, getPosition maps a
 * value to a row, and getOptionValue maps the selected row back to a value. Without spinnerCb the
 * display text and value are null, and setting a value does nothing.
 */
package com.seldezo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Spinner
import android.widget.TextView

import com.seldezo.ui.SpinnerEx
import com.seldezo.ui.TwoLineAdapter
import com.seldezo.ui.ViewUtils

import app.ui.LayoutIds
import app.profile2.OptionSource
import app.resources.Layouts
import app.resources.ViewIds
import strings.StringUtils

class LabeledModeControlledIntSpinner: LabeledModeControlledView<Int, Spinner> {

    private lateinit var adapterView: SpinnerEx

    /**
     * adapterView must already be set, which the constructors ensure. An existing TwoLineAdapter
     * is only notified when the source stays the same. Otherwise a new adapter is built from this
     * source, and null removes the adapter.
     */
    var spinnerCb: OptionSource? = null
        set(value) {
            // Identity, not equality, decides whether the current adapter can be kept.
            val same = value === field
            field = value
            value?.let {
                var adapter = adapterView.adapter
                if (adapter is TwoLineAdapter && same) {
                    adapter.notifyDataSetChanged()
                } else {
                    adapter = TwoLineAdapter(context, LayoutIds.spinner_view_item)
                    // One row per option index from 0 to getCount() - 1. With three options, the
                    // adapter gets rows 0, 1 and 2, each with a title and a description.
                    for (option in 0 until value.getCount()) {
                        adapter.addItem(value.getTitle(option), value.getDescription(option))
                    }
                    adapter.setDropDownViewResource(LayoutIds.spinner_drop_item)
                    adapter.showSecondLine = true
                    adapterView.adapter = adapter
                }
            } ?: run { adapterView.adapter = null }
        }

    constructor(context: Context) : super(context) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context)
    }

    /**
     * A value is shown as its title alone when its description is empty. Otherwise it is shown as
     * the title with the description as a subtitle.
     */
    override fun formatDisplayText(value: Int?): CharSequence? {
        return spinnerCb?.let { sp ->
            value?.let { value ->
                val option = sp.getPosition(value)
                val label = sp.getTitle(option)
                val description = sp.getDescription(option)
                if (StringUtils.isEmpty(description)) label
                else ViewUtils.buildSubtitledText(null, label, description)
            }
        }
    }

    /**
     * Reads the spinner's current selection, so the value follows the selected row in every mode.
     */
    override fun getValue(): Int? = spinnerCb?.getOptionValue(adapterView.selectedItemPosition)

    override fun setEditableValue(value: Int?) {
        val valueProvider = spinnerCb ?: return
        // A null value leaves the current selection unchanged.
        val position = value?.let { valueProvider.getPosition(it) } ?: return
        adapterView.setSelection(position)
    }


    override val displayView: TextView get() = findViewById(ViewIds.displayText)
    override val label: TextView get() = findViewById(ViewIds.label)

    override val editableContainer: View get() = adapterView
    override val editableView: Spinner get() = adapterView

    private fun setup(context: Context) {
        inflate(context, Layouts.labeled_mode_controlled_int_spinner, this)
        adapterView = findViewById(ViewIds.adapterView)
    }
}
