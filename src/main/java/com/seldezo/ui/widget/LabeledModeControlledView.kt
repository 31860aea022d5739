/*
 * A labeled field that shows a value either as read-only text or through an editing view supplied
 * by a subclass, depending on a ControlMode. Setting mode swaps which child views are visible.
 * setValue pushes one value into both the display text and the editable view. The mode survives
 * configuration changes through SavedState and its parcel creator.
 */
package com.seldezo.ui.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import modecontrol.ControlMode
import modecontrol.ModeControlledValue

abstract class LabeledModeControlledView<T, V : View> : LinearLayout, ModeControlledValue<T> {

    /**
     * Changing the mode immediately reapplies the child visibilities through updateModeViews.
     */
    var mode: ControlMode = ControlMode.DISPLAY
        set(value) {
            field = value
            updateModeViews(value)
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract val label: TextView

    abstract val editableContainer: View

    abstract val editableView: V

    abstract val displayView: TextView

    /**
     * States not produced by onSaveInstanceState are passed through unchanged. Otherwise the super
     * state is restored first, then mode, whose setter refreshes the views.
     */
    final override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        mode = state.mode
    }

    final override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val state = SavedState(superState)
        state.mode = mode
        return state
    }

    fun setLabelText(text: CharSequence?) {
        label.text = text
    }

    /**
     * The display text, the editable view and the overall visibility are all updated, so both
     * modes stay in step whichever one is shown.
     */
    fun setValue(value: T?) {
        displayView.text = formatValue(value)
        setEditableValue(value)
        updateVisibility(value)
    }

    abstract fun setEditableValue(value: T?)

    abstract fun getValue(): T?

    open fun updateModeViews(mode: ControlMode) {
        // DISPLAY leaves the view's own visibility to updateVisibility, whereas EDIT always forces
        // it to VISIBLE.
        when (mode) {
            ControlMode.DISPLAY -> {
                displayView.visibility = View.VISIBLE
                editableContainer.visibility = View.GONE
            }
            ControlMode.EDIT -> {
                this.visibility = View.VISIBLE
                editableView.visibility = View.VISIBLE
                editableContainer.visibility = View.VISIBLE
                displayView.visibility = View.GONE
            }
        }
    }

    open fun updateVisibility(value: T?) {
        // In display mode a missing or empty value hides the whole view
        val shouldShow = when {
            // For example, a null value in DISPLAY gives GONE, while in EDIT even a null value
            // stays VISIBLE.
            mode == ControlMode.DISPLAY -> value != null && !isEmpty(value)
            else -> true
        }
        this.visibility = if (shouldShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    class SavedState : View.BaseSavedState {
        var mode: ControlMode = ControlMode.DISPLAY

        constructor(superState: Parcelable?) : super(superState)

        constructor(parcel: Parcel) : super(parcel)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Written after the super state, and SavedStateCreator reads it back in that same
            // order.
            out.writeSerializable(mode)
        }

        companion object {
            @JvmField
            val CREATOR = SavedStateCreator()
        }
    }
}
