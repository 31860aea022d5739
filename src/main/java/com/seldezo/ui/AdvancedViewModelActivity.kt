package com.seldezo.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.functions.Callback1
import app.ui.viewmodels.SpinnerAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Binds views to LiveData. Every observer is tied to this activity's lifecycle, so it stops when
 * the activity is destroyed.
 */
@AndroidEntryPoint
abstract class AdvancedViewModelActivity : Hilt_AdvancedViewModelActivity() {

    /**
     * The enabled and focused observers each receive both LiveData objects, so a change to either
     * one recomputes the state.
     */
    fun bindVisibility(
        view: View,
        isVisible: LiveData<Boolean>?,
        isEnabled: LiveData<Boolean>?,
        isFocused: LiveData<Boolean>?
    ) {
        isVisible?.observe(this, TargetLambda(view, 5))

        isEnabled?.observe(this, EnabledStateLambda(this, isEnabled, isFocused, view, 0))

        isFocused?.observe(this, EnabledStateLambda(this, isEnabled, isFocused, view, 1))
    }

    /**
     * Shows text on a TextView, formatted with arg while hasArg holds true; other views are left
     * unbound. visible shows or hides the view. The view is disabled while hasArg holds true and
     * enabled while enabled holds true.
     */
    fun bindText(
        view: View,
        text: LiveData<String>?,
        arg: LiveData<String>? = null,
        visible: LiveData<Boolean>? = null,
        hasArg: LiveData<Boolean>? = null,
        enabled: LiveData<Boolean>? = null
    ) {
        val textView = view as? TextView ?: return

        text?.observe(this) { textView.text = textView.formatLabel(it, arg?.value, hasArg?.value) }

        visible?.observe(this) { textView.visibility = if (it) View.VISIBLE else View.GONE }

        hasArg?.observe(this) {
            textView.isEnabled = !it && enabled?.value != false
            if (text != null) textView.text = textView.formatLabel(text.value, arg?.value, it)
        }

        enabled?.observe(this) { textView.isEnabled = it && hasArg?.value != true }
    }

    /** [bindText] for this view. */
    fun View.bindText(
        text: LiveData<String>?,
        arg: LiveData<String>? = null,
        visible: LiveData<Boolean>? = null,
        hasArg: LiveData<Boolean>? = null,
        enabled: LiveData<Boolean>? = null
    ) = bindText(this, text, arg, visible, hasArg, enabled)

    /**
     * Binds a switch to value both ways. Its label is text, formatted with arg while hasArg holds
     * true. The switch is disabled while hasArg holds true and otherwise enabled unless enabled
     * holds false.
     */
    fun bindSwitch(
        view: CompoundButton,
        value: MutableLiveData<Boolean>,
        text: LiveData<String>? = null,
        arg: LiveData<String>? = null,
        hasArg: LiveData<Boolean>? = null,
        enabled: LiveData<Boolean>? = null
    ) {
        text?.observe(this) { view.text = view.formatLabel(it, arg?.value, hasArg?.value) }
        // The argument only matters once there is a text to format it into.
        if (text != null && arg != null) {
            arg.observe(this) { view.text = view.formatLabel(text.value, it, hasArg?.value) }
        }
        hasArg?.observe(this) {
            view.isEnabled = !it && enabled?.value != false
            if (text != null) view.text = view.formatLabel(text.value, arg?.value, it)
        }
        enabled?.observe(this) { view.isEnabled = it && hasArg?.value != true }
        // The listener is detached while a value from the model is applied, so it is not written
        // back to value.
        value.observe(this) { checked ->
            view.setOnCheckedChangeListener(null)
            view.isChecked = checked
            view.setOnCheckedChangeListener { _, isChecked -> value.value = isChecked }
        }
    }

    /** [bindSwitch] for this switch. */
    fun CompoundButton.bindSwitch(
        value: MutableLiveData<Boolean>,
        text: LiveData<String>? = null,
        arg: LiveData<String>? = null,
        hasArg: LiveData<Boolean>? = null,
        enabled: LiveData<Boolean>? = null
    ) = bindSwitch(this, value, text, arg, hasArg, enabled)

    fun bindSeekBar(
        seekBar: SeekBar,
        value: MutableLiveData<Int>,
        progress: MutableLiveData<Int>?,
        max: Int,
        isEnabled: LiveData<Boolean>?,
        isFocused: LiveData<Boolean>?
    ) {
        // Set before the listener and observers are attached, so the progress they deliver is
        // measured against this max.
        seekBar.max = max

        val onProgress = if (progress != null) TargetLambda(progress, 6) else null
        seekBar.setOnSeekBarChangeListener(SeekBarChangeListener(onProgress, value))

        // When progress is given it drives the bar, otherwise value does.
        if (progress != null) {
            progress.observe(this, SeekBarProgressLambda(seekBar, 0))
        } else {
            value.observe(this, SeekBarProgressLambda(seekBar, 1))
        }

        isEnabled?.observe(this, SeekBarEnabledLambda(seekBar, isFocused, 0))

        isFocused?.observe(this, SeekBarEnabledLambda(seekBar, isEnabled, 1))
    }

    fun bindSpinnerAdapter(
        spinner: Spinner,
        adapter: SpinnerAdapter,
        value: MutableLiveData<String>,
        values: MutableLiveData<List<String>>,
        isEnabled: LiveData<Boolean>? = null,
        isFocused: LiveData<Boolean>? = null
    ) {
        // The adapter is attached before any observer can change items or selection.
        spinner.adapter = adapter

        values.observe(this, ProfileTask(spinner, adapter, isFocused, isEnabled, value))

        value.observe(this, SpinnerSelectionLambda(spinner, adapter, value, 3))

        isEnabled?.observe(this, SpinnerEnabledLambda(spinner, isFocused, adapter, 0))

        isFocused?.observe(this, SpinnerEnabledLambda(spinner, isEnabled, adapter, 1))
    }

    fun bindSpinnerWithCallback(
        spinner: Spinner,
        adapter: SpinnerAdapter,
        value: MutableLiveData<String>,
        values: MutableLiveData<List<String>>,
        isEnabled: MutableLiveData<Boolean>?,
        isFocused: MutableLiveData<Boolean>?,
        onItemSelected: Callback1
    ) {
        spinner.adapter = adapter

        values.observe(this, SpinnerValuesLambda(spinner, adapter, isFocused, isEnabled, value, onItemSelected))

        value.observe(this, SpinnerSelectionLambda(spinner, adapter, value, 0))

        isEnabled?.observe(this, SpinnerSelectionLambda(spinner, isFocused, adapter, 1))

        isFocused?.observe(this, SpinnerSelectionLambda(spinner, isEnabled, adapter, 2))
    }

    companion object {

        fun TextView.formatLabel(
            text: CharSequence?,
            hint: String?,
            hasValue: Boolean?
        ): CharSequence {
            // A null text becomes empty and a null hasValue counts as false.
            return SettingsLabel.format(this, text ?: "", hasValue ?: false, hint)
        }

        /** [formatLabel] for callers that pass the view first; check boxes and summaries use it too. */
        @JvmStatic
        @JvmName("formatViewLabel")
        fun formatLabel(view: TextView, text: CharSequence?, hint: String?, hasValue: Boolean?): CharSequence =
            view.formatLabel(text, hint, hasValue)

        @JvmStatic
        fun formatCheckBoxText(view: TextView, text: CharSequence?, hint: String?, checked: Boolean?): CharSequence =
            view.formatLabel(text, hint, checked)

        @JvmStatic
        fun buildSummary(view: TextView, text: CharSequence?, hint: String?, hasValue: Boolean?): CharSequence =
            view.formatLabel(text, hint, hasValue)

        // The view is enabled only while the first flag is set and the second one is cleared.
        fun updateEnabled(isEnabled: LiveData<Boolean>?, isFocused: LiveData<Boolean>?, view: View) {
            // A missing LiveData or an unset value leaves the view disabled, so both flags must be
            // present.
            view.isEnabled = (isEnabled?.value == true) && (isFocused?.value == false)
        }
    }
}
