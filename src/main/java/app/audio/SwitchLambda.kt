/*
 * Runs one of nine behaviours chosen by kind, reading the four captured values through casts that
 * fit the chosen branch, and always returns Unit. The argument p1 carries the new value for that
 * branch. It may be a boolean, a string, a contact status, an action, a grid scope or a call
 * result, and each branch pushes it on to views, LiveData, a producer channel, a Compose grid or
 * analytics. Callers must supply the captures in the order their kind expects, because a mismatch
 * only fails at the casts with a ClassCastException.
 */
package app.audio

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.seldezo.ui.AdvancedSwitchListener
import com.seldezo.ui.AdvancedViewModelActivity
import com.seldezo.ui.ContactInvitePicker
import com.seldezo.ui.ContactUpdateListener
import com.seldezo.ui.IconFeedbackCoroutine
import com.seldezo.ui.ProgressButton
import com.seldezo.ui.ProgressDialogHelper
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile
import com.seldezo.ui.shareddevicesplugin.TrackingButton

import app.actions.ActionRunnable
import addressbook.AddressBookContact
import app.contacts.ChannelUser
import app.status.ContactStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

import app.tabs.TabItemsBuilder
import com.seldezo.ui.ListPageBase
import com.seldezo.ui.RecentTabs

import app.dispatch4.DispatchViewModel3

import app.settings2.SettingsNavigator
import app.settings2.EntryChangeHandler

import app.calls2.CallResult
import app.calls2.CallChannel
import app.calls2.MethodOutcome
import app.calls2.AnalyticsMethod
import app.context.Talk

/**
 * Single-argument lambda shared by several call sites; [kind] selects the behaviour and
 * decides how the four captured values are interpreted.
 */
class SwitchLambda(
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val capturedThird: Any?,
    val capturedFourth: Any?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * This constructor fixes kind 1 and swaps two arguments, so data is stored second and source
     * third; branch 1 relies on that order when it builds the listener.
     */
    constructor(button: CompoundButton, source: LiveData<*>, data: MutableLiveData<*>, observer: (Any?) -> Any?) : this(button, data, source, observer, 1)

    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        val fourth = capturedFourth
        val third = capturedThird
        val second = capturedSecond
        val first = capturedFirst
        // Kinds 0 to 7 each have their own branch; any other kind falls through to the call-result
        // branch at the end.
        return when (kind) {
          0 -> {
        // A missing boolean counts as true. Example: with second false the mediator gets
        // disabledValue; with second true and third holding 5 it gets 5; with third empty it gets
        // fallbackValue.
        val initial = (second as MutableLiveData<Boolean>).value ?: true
        val owner = fourth as Listener
        val data = third as MutableLiveData<Int>
        (first as MediatorLiveData<Int>).setValue(
          when {
            initial -> (data.value ?: owner.fallbackValue)
            else -> owner.disabledValue
          }
        )
    unit}
  1 -> {
        // p1 must be a non-null Boolean, or the cast fails.
        val it = p1 as Boolean
        val observer = fourth as (Boolean) -> Unit
        val button = first as CompoundButton
        // Detach the listener while syncing the state so the change is not reported back
        button.setOnCheckedChangeListener(null)
        button.setChecked(it)
        // A fresh listener is installed after every sync, so later toggles by the user are
        // reported again.
        button.setOnCheckedChangeListener(AdvancedSwitchListener(third as LiveData<Boolean>,
            second as MutableLiveData<Boolean>, observer))
        unit}
  2 -> {
        val it1 = p1 as String?
        val activity = third as LiveData<String>?
        val flag = fourth as LiveData<Boolean>?
        val view = first as TextView
        // The two optional LiveData contribute their current values, and a null LiveData passes
        // null into the summary.
        view.setText(AdvancedViewModelActivity.buildSummary(view, it1, activity?.value,
            flag?.value))
        unit}
  3 -> {
        val status = p1 as ContactStatus
        val result = second as AddressBookContact
        val dismissDialog = third as ContactInvitePicker
        val observer = first as ProgressDialogHelper
        val updateListener = fourth as ContactUpdateListener
        // The coroutine runs on the main dispatcher in GlobalScope, so no lifecycle cancels it,
        // and this call returns before it starts.
        GlobalScope.launch(Dispatchers.Main,
            block = IconFeedbackCoroutine(status, observer, result, dismissDialog, updateListener, null))
        unit}
   4-> {
        val type = (p1 as ActionRunnable).type
        val navigator = (second as SettingsNavigator)
        val channel = first as ProducerScope<Any?>
        // Types 24 and 127 only emit the current time. Type 175 also registers the handler on all
        // entries, stores the returned flag in the BooleanRef, then emits. Every other type emits
        // nothing. trySend does not suspend.
        if (type != 24 && type != 127) {
            if (type == 175) {
                val added = SettingsNavigator.addListenerToAll(navigator, fourth as EntryChangeHandler)
                (third as Ref.BooleanRef).element = added
                channel.trySend(navigator.time.currentTimeMillis())
            }
        } else {
            channel.trySend(navigator.time.currentTimeMillis())
        }
        unit}
        5 -> {
                val enabled = p1 as Boolean
                val selectProfileHeaderButton = first as StartShiftProfile
                // While p1 is true, all four controls are disabled and the progress button shows
                // progress; false reverses both.
                selectProfileHeaderButton.isEnabled = !enabled
                val warningTextView = second as EditText
                warningTextView.isEnabled = !enabled
                val trackingButton = third as TrackingButton
                trackingButton.isEnabled = !enabled
                val mapsButton = fourth as ProgressButton
                mapsButton.setEnabled(!enabled)
                mapsButton.showProgress = enabled
                unit}
       6 ->{
                val grid = p1 as LazyGridScope
                val items = first as ArrayList<*>
                val selectedIconSize = fourth as State<*>
        val builder = TabItemsBuilder(items as ArrayList<ListPageBase>,
            second as ((RecentTabs) -> Unit)?, third as ((RecentTabs) -> Unit)?, selectedIconSize as State<RecentTabs?>)
        // The item count is read once per invocation, so later changes to the list need a new
        // invocation.
        grid.items(items.size, itemContent = { index -> builder(this, index) })
        unit}
        7 -> {
        val currentModel = second as DispatchViewModel3
        val record = third as ImageButton
        val other = fourth as ImageButton
        // A null state counts as not true, which hides both buttons.
        val visibility = if (currentModel.hasMultipleItemsState.getValue() == true) View.VISIBLE else View.GONE
        record.setVisibility(visibility)
        other.setVisibility(visibility)
        unit}
        else -> {
        val result = p1 as CallResult?
        val dialog = first as DispatchViewModel3
        val channelUser = second as ChannelUser
        val driver = third as AnalyticsMethod
        val channel = fourth as CallChannel
        val selected = dialog.selectedContact()
        val analytics = dialog.analytics.findChannel(selected?.name)
        // A missing result means the driver was switched successfully
        val outcome = when (result) {
            // A null result is handled exactly like SUCCESS.
            null, CallResult.SUCCESS -> {
                channel.notifyChanged()
                dialog._changeCurrentDriverEvent.postValue(Talk(channel.getId()))
                MethodOutcome.SUCCESS
            }
            CallResult.DRIVER_IN_CALL -> {
                // The %name% placeholder is filled with displayName, then name, then an empty
                // string, whichever is first non-null.
                dialog.uiManager.showToast(dialog.localizer.getString("dispatch_error_driver_in_call")
                    .replace("%name%",
                        channelUser.displayName ?: channelUser.name ?: ""))
                MethodOutcome.BUSY
            }
            CallResult.ERROR, CallResult.UNKNOWN -> {
                dialog.uiManager.showToast(dialog.localizer.getString("dispatch_error_unknown"))
                MethodOutcome.ERROR
            }
        }
        // Every outcome is reported, using the channel looked up by the selected contact's name,
        // which is null when no contact is selected.
        analytics.onMethodResult(driver, outcome, channelUser.name)
        unit}
        }
    }
}
