/*
 * Base activity for screens that bind LiveData options to checkboxes, seek bars, spinners and text
 * views, and that show one message dialog at a time. The bind methods observe LiveData with the
 * activity as lifecycle owner, so widgets follow value changes and user input is written back into
 * the MutableLiveData it came from. Showing and dismissing a dialog first moves to the main
 * thread. The created dialog state is kept in currentDialog while the subclass stores the Android
 * Dialog through setDialog, and comparing the two decides whether a showing dialog is updated in
 * place or closed.
 */
package com.seldezo.ui.viewmodel

import adapters.SpinnerOptionsAdapter
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.seldezo.ui.MessageDialog
import com.seldezo.ui.TextViewLabels
import dagger.hilt.android.AndroidEntryPoint
import injection.Inject
import localization.LanguageManager

/**
 * Subclasses supply dialog storage and the dismiss rule through the abstract hooks, and use the
 * protected bind and show helpers from their own setup code.
 */
@AndroidEntryPoint
abstract class AdvancedViewModelActivity : Hilt_AdvancedViewModelActivity() {
    /**
     * Supplies the localized label for the dialog's cancel button, looked up under the key
     * button_cancel.
     */
    @Inject protected lateinit var languageManager : LanguageManager

    /**
     * Read-only view of the dialog state created by the last showDialog call, or null after
     * dismissDialog clears it.
     */
    protected val dialogState : MessageDialog?
    get() = currentDialog

    /**
     * Set only by showDialog when a new dialog is built, and cleared by dismissDialog once
     * isDismissAllowed passes.
     */
    private var currentDialog : CancelableDialogCallback? = null

    /**
     * The callback is run and then set to null in both onDismiss and onCancel, so it fires at most
     * once even when a cancel is followed by a dismiss.
     */
    private class CancelableDialogCallback(runnable : Runnable?) : DialogCallbackHolder(runnable) {
        override fun onDismiss() {
            runnable?.run()
            runnable = null
        }

        override fun onCancel() {
            runnable?.run()
            runnable = null
        }
    }

    /**
     * runnable is a var so showDialog can swap the callback when it reuses a dialog that is
     * already showing.
     */
    private open class DialogCallbackHolder(var runnable: Runnable?) : MessageDialog()

    // While the user drags the thumb, progress goes to the callback; the value is committed on release.
    class ProgressChangeListener(
        private val onProgress : ((Int) -> Unit)?,
        private val option : MutableLiveData<Int>
    ) : SeekBar.OnSeekBarChangeListener {
        /**
         * Tracks the touch session between onStartTrackingTouch and onStopTrackingTouch rather
         * than relying on the fromUser argument.
         */
        private var isFromUser = false

        /**
         * With no callback, every progress change is written to option. With a callback, changes
         * made during a drag go only to the callback, and changes outside a drag, such as setting
         * progress from code, go to option.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (isFromUser && onProgress != null) {
                onProgress.invoke(progress)
            } else {
                option.value = progress
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            isFromUser = true
        }

        /**
         * Commits the final position on release. Without a callback option is already up to date,
         * so nothing more is needed.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            isFromUser = false
            if (onProgress != null && seekBar != null) {
                option.value = seekBar.progress
            }
        }
    }

    /**
     * Returns the dialog the subclass last stored through setDialog; it is compared with
     * currentDialog's dialog to tell this class's dialog from another owner's.
     */
    abstract fun getDialog() : Dialog?
    abstract fun setDialog(dialog : Dialog?)
    /**
     * Called to close whatever dialog the subclass holds, both when another owner's dialog is in
     * the way and when this class dismisses its own.
     */
    abstract fun hideDialog()
    /**
     * Checked first by dismissDialog; returning false leaves the dialog and currentDialog
     * untouched.
     */
    abstract fun isDismissAllowed() : Boolean

    /**
     * Returns false while no dialog state exists.
     */
    protected fun isDialogDismissable() = currentDialog?.isDismissable() ?: false

    /**
     * Each new string maps to a flag, for example "" gives false and "OK" gives true.
     */
    protected fun mapTextVisibility(name : LiveData<String>) : LiveData<Boolean> =
        name.map(::getTextVisibility)

    /** A text is shown only while it is not empty. */
    private fun getTextVisibility(text : String?) : Boolean = !text.isNullOrEmpty()

    /**
     * Without a callback the dialog shows no cancel button and cannot be cancelled with the back
     * key.
     */
    protected fun showMessage(message : String) {
        showDialog(message, null, null)
    }

    protected fun showMessageWithIcon(message : String, icon : Drawable?) {
        showDialog(message, icon, null)
    }

    protected fun showMessageWithCallback(message : String, callback : Runnable?) {
        showDialog(message, null, callback)
    }

    /**
     * If a dialog is showing and is this class's own, its message, icon, cancel button and
     * callback are replaced in place. If it belongs to another owner, it is only hidden and
     * nothing new is shown in this call. Otherwise a new dialog is created.
     */
    protected fun showDialog(message : String, icon : Drawable?, callback : Runnable?) {
        // Calls from a background thread are re-posted to the UI thread, because views may be
        // touched only there.
        if (mainLooper.thread.id != Thread.currentThread().id) {
            runOnUiThread() { showDialog(message, icon, callback) }
            return
        }

        var dlg = getDialog()
        if (dlg?.isShowing == true) {
            if (dlg == currentDialog?.getDialog()) {
                currentDialog?.setMessage(message)
                currentDialog?.setIcon(icon)
                currentDialog?.setCancelButtonVisible(callback != null)
                currentDialog?.runnable = callback
            } else {
                // Dialog belongs to some other owner
                hideDialog()
            }
            return
        }

        // A fresh state object per dialog keeps an earlier dialog's callback from running for this
        // one.
        val state = CancelableDialogCallback(callback)
        currentDialog = state

        dlg = state.show(this, message,
            languageManager.getString("button_cancel"), callback != null, true, null)
        // A dialog can be cancelled only when a callback exists, so cancelling always has
        // something to run.
        dlg?.setCancelable(callback != null)
        // Hands the new dialog to the subclass so the next getDialog call can match it against
        // currentDialog.
        setDialog(dlg)
    }

    override fun dismissDialog() {
        if (mainLooper.thread.id != Thread.currentThread().id) {
            runOnUiThread() { dismissDialog() }
            return
        }

        if (!isDismissAllowed()) return

        // Only the dialog this class created is hidden; a dialog from another owner stays open,
        // while currentDialog is still cleared.
        if (getDialog() != null && currentDialog?.getDialog() == getDialog()) {
            hideDialog()
        }
        currentDialog = null
    }

    /**
     * Observers keep the label, enabled state and checked state in sync. The argVisible value is
     * passed to updateCheckBoxState as its checked flag, so the box is disabled while that value
     * is true.
     */
    protected fun bindCheckBox(
        view : CompoundButton,
        option : MutableLiveData<Boolean>,
        text : LiveData<String>? = null,
        arg : LiveData<String>? = null,
        argVisible : LiveData<Boolean>? = null,
        enabled : LiveData<Boolean>? = null,
        onChecked : ((Boolean) -> Unit)? = null // (checked)
    ) {
        text?.observe(this) { updateCheckBoxTextFromValue(view, it, text = arg, argIsVisible = argVisible) }
        if (arg != null && text != null) {
            arg.observe(this) { updateCheckBoxText(view, text, it, argIsVisible = argVisible) }
        }
        argVisible?.observe(this) { updateCheckBoxState(view, it, text, arg, argIsVisible = argVisible, enabled) }
        enabled?.observe(this) { view.isEnabled = it && (argVisible?.value != true) }
        // The listener is removed before isChecked is set, so a value coming from option is not
        // written back to option and does not trigger onChecked. It is then attached again to
        // forward user clicks.
        option.observe(this) { checked ->
            view.setOnCheckedChangeListener(null)
            view.isChecked = checked
            view.setOnCheckedChangeListener { _, isChecked ->
                option.value = isChecked
                onChecked?.invoke(isChecked)
            }
        }
    }

    private fun updateCheckBoxTextFromValue(
        checkBox : CompoundButton,
        v : CharSequence?,
        text : LiveData<String>? = null,
        argIsVisible : LiveData<Boolean>? = null
    ) { checkBox.text = checkBox.formatText(v, text?.value, argIsVisible?.value) }

    private fun updateCheckBoxText(
        checkBox : CompoundButton,
        text : LiveData<String>,
        arg : CharSequence?,
        argIsVisible : LiveData<Boolean>? = null
    ) { checkBox.text = checkBox.formatText(text.value, arg, argIsVisible?.value) }

    private fun updateCheckBoxState(
        checkBox : CompoundButton,
        checked : Boolean,
        text : LiveData<String>? = null,
        arg : LiveData<String>? = null,
        argIsVisible : LiveData<Boolean>? = null,
        enabled : LiveData<Boolean>? = null
    ) {
        // Enabled only when the passed flag is false and enabled is not explicitly false; a null
        // or unset enabled counts as true.
        checkBox.isEnabled = (!checked) && (enabled?.value != false)
        if (text != null) checkBox.text = checkBox.formatText(text.value, arg?.value, argIsVisible?.value)
    }

    /**
     * Null text becomes an empty string and an unknown visibility becomes false before the label
     * is built.
     */
    private fun TextView.formatText(
        text : CharSequence?,
        arg : CharSequence?,
        argIsVisible : Boolean?
    ) : CharSequence = TextViewLabels.buildLabel(this, text ?: "", argIsVisible ?: false, arg)

    /**
     * With temp, a drag updates temp and the bar follows temp. Without it, the bar follows option.
     * In both cases a release or any change outside a drag is stored in option by
     * ProgressChangeListener.
     */
    protected fun bindSeekBar(
        view : SeekBar,
        option : MutableLiveData<Int>,
        temp : MutableLiveData<Int>? = null,
        max : Int,
        enabled : LiveData<Boolean>? = null,
        visible : LiveData<Boolean>? = null
    ) {
        view.max = max
        val onProgress : ((Int) -> Unit)? = if (temp != null) { { temp.value = it } } else null
        view.setOnSeekBarChangeListener(ProgressChangeListener(onProgress, option))
        if (temp != null) {
            temp.observe(this) { view.progress = it }
        } else {
            option.observe(this) { view.progress = it }
        }
        if (enabled != null) {
            // The bar is enabled only when neither flag is explicitly false; an absent or unset
            // flag counts as true.
            enabled.observe(this) { view.isEnabled = it && visible?.value != false }
        }
        if (visible != null) {
            visible.observe(this) { view.isEnabled = it && enabled?.value != false }
        }
    }

    protected fun bindSpinner(
        view : Spinner,
        adapter : SpinnerOptionsAdapter,
        optionType : LiveData<Int>,
        order : LiveData<List<String>>,
        enabled : LiveData<Boolean>? = null,
        visible : LiveData<Boolean>? = null,
        onOrderChanged : (Int) -> Unit
    ) {
        view.adapter = adapter
        // After new entries are loaded, a selection that no longer fits is reset through
        // onOrderChanged(0). For example, index 2 with a new list of two items is out of range. An
        // empty list triggers the reset even at index 0, since it has no valid index.
        order.observe(this) {
            mutable ->
            adapter.setValues(mutable)
            val index = optionType.value ?:0
            if (index !in mutable.indices) onOrderChanged.invoke(0)
            // Enabled state is recomputed here as well, since loading new entries may follow
            // changes to the enabled or visible flags.
            view.isEnabled = enabled?.value != false && visible?.value != false
        }
        optionType.observe(this) { view.setSelection(it) }
        enabled?.let() { it.observe(this) { view.isEnabled = it && visible?.value != false } }
        visible?.let() { it.observe(this) { view.isEnabled = it && enabled?.value != false } }
    }

    /**
     * Same as bindSpinner, but the out-of-range reset writes 0 straight into optionType.
     */
    protected fun bindSpinnerMutable(
        view : Spinner,
        adapter : SpinnerOptionsAdapter,
        optionType : MutableLiveData<Int>,
        order : LiveData<List<String>>,
        enabled : LiveData<Boolean>? = null,
        visible : LiveData<Boolean>? = null
    ) {
        return bindSpinner(
            view,
            adapter,
            optionType,
            order,
            enabled,
            visible,
        ) { optionType.value = it }
    }

    protected fun bindTextView(
        view : View,
        text : LiveData<String>?,
        arg : LiveData<String>? = null,
        argIsVisible : LiveData<Boolean>? = null,
        enabled : LiveData<Boolean>? = null,
        visible : LiveData<Boolean>? = null
    ) {
        // Views that are not a TextView are ignored, and no observers are registered for them.
        if (view !is TextView) return
        text?.observe(this) { updateTextViewText(view, it, arg, argIsVisible = enabled) }
        // Hides the view with GONE rather than INVISIBLE, so it gives up its layout space.
        argIsVisible?.observe(this) { view.visibility = if (it) View.VISIBLE else View.GONE }
        enabled?.observe(this) { updateTextViewState(view, it, text, arg, isEnabled = visible) }
        visible?.observe(this) { view.isEnabled = it && enabled?.value != true }
    }

    private fun updateTextViewText(
        view : TextView,
        text : String?,
        arg : LiveData<String>? = null,
        argIsVisible : LiveData<Boolean>? = null
    ) { view.text = view.formatText(text, arg?.value, argIsVisible?.value) }

    private fun updateTextViewState(
        view : TextView,
        enabled : Boolean,
        text : LiveData<String>? = null,
        arg : LiveData<String>? = null,
        isEnabled : LiveData<Boolean>? = null
    ) {
        view.isEnabled = !enabled && (isEnabled?.value != false)
        if (text != null) view.text = view.formatText(text.value, arg?.value, enabled)
    }

    /**
     * Changes to enabled are applied directly, while changes to visible or alpha recompute the
     * state from both enabled and visible.
     */
    protected fun bindView(
        view : View,
        enabled : LiveData<Boolean>?,
        visible : LiveData<Boolean>? = null,
        alpha : LiveData<Boolean>? = null
    ) {
        enabled?.observe(this) { view.isEnabled = it }
        visible?.observe(this) { refreshViewEnabled(enabled, visible, view) }
        alpha?.observe(this) { refreshViewEnabled(enabled, visible, view) }
    }

    private fun refreshViewEnabled(
        enabled : LiveData<Boolean>?,
        visible : LiveData<Boolean>?,
        view : View
    ) {
        // A missing or unset flag counts as true. For example, enabled true and visible false
        // gives a disabled view.
        view.isEnabled = (enabled?.value != false) &&
                (visible?.value != false)
    }
}
