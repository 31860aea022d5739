package com.seldezo.ui

import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.functions.Callback1
import app.ui.viewmodels.OptionsHolder
import app.ui.viewmodels.SpinnerAdapter
import core.SpinnerAdapterProvider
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
        arg: LiveData<out CharSequence?>? = null,
        visible: LiveData<Boolean>? = null,
        hasArg: LiveData<Boolean>? = null,
        enabled: LiveData<Boolean>? = null
    ) {
        val textView = view as? TextView ?: return

        text?.observe(this) { textView.text = textView.formatLabel(it, arg?.value?.toString(), hasArg?.value) }
        if (text != null && arg != null) {
            arg.observe(this, Observer<Any?> { textView.text = textView.formatLabel(text.value, it?.toString(), hasArg?.value) })
        }

        visible?.observe(this) { textView.visibility = if (it) View.VISIBLE else View.GONE }

        hasArg?.observe(this) {
            textView.isEnabled = !it && enabled?.value != false
            if (text != null) textView.text = textView.formatLabel(text.value, arg?.value?.toString(), it)
        }

        enabled?.observe(this) { textView.isEnabled = it && hasArg?.value != true }
    }

    /** [bindText] for this view. */
    @JvmName("bindViewText")
    fun View.bindText(
        text: LiveData<String>?,
        arg: LiveData<out CharSequence?>? = null,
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
    @JvmName("bindViewSwitch")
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

        // No callback: the picked row is only stored in value.
        values.observe(this, SpinnerValuesLambda(spinner, adapter, isFocused, isEnabled, value, object : Callback1 {
            override fun invoke(p1: Any?): Any? = Unit
        }))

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

    /** [bindSeekBar] for this seek bar. */
    @JvmName("bindViewSeekBar")
    fun SeekBar.bindSeekBar(
        value: MutableLiveData<Int>,
        progress: MutableLiveData<Int>?,
        max: Int,
        isEnabled: LiveData<Boolean>?,
        isFocused: LiveData<Boolean>?
    ) = bindSeekBar(this, value, progress, max, isEnabled, isFocused)

    /**
     * A section title: [bindText] without a visibility or enabled flag; it is disabled while hasArg
     * holds true.
     */
    fun View.bindTitle(
        text: LiveData<String>?,
        arg: LiveData<out CharSequence?>? = null,
        hasArg: LiveData<Boolean>? = null
    ) = bindText(this, text, arg, null, hasArg)

    /** [bindText] without a visibility or enabled flag. */
    fun bindTextView(
        view: View,
        text: LiveData<String>?,
        arg: LiveData<out CharSequence?>? = null,
        hasArg: LiveData<Boolean>? = null
    ) = bindText(view, text, arg, null, hasArg)

    /**
     * The same binding as [bindVisibility]: isVisible shows or hides the view, the other two set
     * whether it is enabled.
     */
    fun bindView(
        view: View,
        isVisible: LiveData<Boolean>?,
        isEnabled: LiveData<Boolean>? = null,
        isFocused: LiveData<Boolean>? = null
    ) = bindVisibility(view, isVisible, isEnabled, isFocused)

    /** [bindView] for this view. */
    @JvmName("bindViewVisibility")
    fun View.bindView(
        isVisible: LiveData<Boolean>?,
        isEnabled: LiveData<Boolean>? = null,
        isFocused: LiveData<Boolean>? = null
    ) = bindVisibility(this, isVisible, isEnabled, isFocused)

    /**
     * [bindText] for a control whose LiveData hold any type: a TextView shows text, formatted with
     * arg while hasArg holds true. A flag counts as set only while it holds true: visible shows
     * the view, hasArg disables it, and enabled holding false disables it too.
     */
    fun bindControl(
        view: View,
        text: LiveData<*>?,
        arg: LiveData<*>?,
        visible: LiveData<*>?,
        hasArg: LiveData<*>?,
        enabled: LiveData<*>?
    ) {
        val updateText = {
            if (text != null && view is TextView) {
                view.text = view.formatLabel(text.value?.toString(), arg?.value?.toString(), hasArg?.value == true)
            }
        }
        val updateEnabled = { view.isEnabled = hasArg?.value != true && enabled?.value != false }
        text?.observe(this, Observer<Any?> { updateText() })
        arg?.observe(this, Observer<Any?> { updateText() })
        visible?.observe(this, Observer<Any?> { view.visibility = if (it == true) View.VISIBLE else View.GONE })
        hasArg?.observe(this, Observer<Any?> {
            updateEnabled()
            updateText()
        })
        enabled?.observe(this, Observer<Any?> { updateEnabled() })
    }

    /**
     * Binds a spinner to the index in value and the rows in values; a row that the user picks is
     * stored in value.
     */
    fun bindSpinner(
        view: Spinner,
        adapter: OptionsHolder,
        value: MutableLiveData<Int>,
        values: LiveData<List<String>>,
        hasArg: LiveData<*>? = null,
        enabled: LiveData<*>? = null
    ) = bindSpinner(view, adapter, value, values, hasArg, enabled) { value.value = it }

    /** [bindSpinner] for this spinner. */
    @JvmName("bindViewSpinner")
    fun Spinner.bindSpinner(
        adapter: OptionsHolder,
        value: MutableLiveData<Int>,
        values: LiveData<List<String>>,
        hasArg: LiveData<*>? = null,
        enabled: LiveData<*>? = null
    ) = bindSpinner(this, adapter, value, values, hasArg, enabled)

    /**
     * Binds a spinner to the index in value and the rows in values, shown through adapter; a row
     * that the user picks goes to onSelected, and the model is expected to update value.
     */
    fun bindSpinner(
        view: Spinner,
        adapter: OptionsHolder,
        value: LiveData<out Int?>,
        values: LiveData<List<String>>,
        hasArg: LiveData<*>? = null,
        enabled: LiveData<*>? = null,
        onSelected: (Int) -> Unit
    ) {
        view.adapter = adapter
        bindSpinnerRows(view, value, values, hasArg, enabled, onSelected) { adapter.setOptions(it) }
    }

    /** [bindSpinner] whose adapter the provider makes anew for each list of rows. */
    fun bindSpinner(
        view: Spinner,
        adapter: SpinnerAdapterProvider,
        value: LiveData<out Int?>,
        values: LiveData<List<String>>,
        hasArg: LiveData<*>? = null,
        enabled: LiveData<*>? = null,
        onSelected: (Int) -> Unit
    ) = bindSpinnerRows(view, value, values, hasArg, enabled, onSelected) { view.adapter = adapter.create(it) }

    /**
     * The spinner is enabled while it has rows, hasArg does not hold true and enabled does not
     * hold false. Only a row that the user picks reaches onSelected: rows and selections set from
     * the model are not reported back.
     */
    private fun bindSpinnerRows(
        view: Spinner,
        value: LiveData<out Int?>,
        values: LiveData<List<String>>,
        hasArg: LiveData<*>?,
        enabled: LiveData<*>?,
        onSelected: (Int) -> Unit,
        setRows: (List<String>) -> Unit
    ) {
        val listener = object : AdapterView.OnItemSelectedListener {
            /** The row last shown by the model, or last picked. */
            var shown = AdapterView.INVALID_POSITION

            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                if (position == shown) return
                shown = position
                onSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val select = {
            val index = value.value
            // An index outside the rows, such as -1 for a stored value with no row, selects nothing new.
            if (index != null && index in 0 until view.count) view.setSelection(index, false)
            listener.shown = view.selectedItemPosition
        }
        val updateEnabled = {
            view.isEnabled = !values.value.isNullOrEmpty() && hasArg?.value != true && enabled?.value != false
        }
        view.onItemSelectedListener = listener
        values.observe(this) { rows ->
            // An empty list becomes one empty row, so the spinner still has an item to show.
            setRows(rows.ifEmpty { listOf("") })
            select()
            updateEnabled()
        }
        value.observe(this, Observer<Any?> { select() })
        hasArg?.observe(this, Observer<Any?> { updateEnabled() })
        enabled?.observe(this, Observer<Any?> { updateEnabled() })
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

        /** The view shows, as updateEnabled enables it, only while the first flag is set and the second one is cleared. */
        fun updateVisibility(shown: LiveData<*>?, hidden: LiveData<*>?, view: View) {
            view.visibility = if (shown?.value == true && hidden?.value == false) View.VISIBLE else View.GONE
        }
    }
}
