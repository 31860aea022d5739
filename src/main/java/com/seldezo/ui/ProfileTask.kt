/*
 * Packs up to five captured values and a kind code into one single-argument function. Each
 * secondary constructor fixes the slot order for one kind. invoke casts the slots and its argument
 * back to the types that kind expects, so a slot filled out of order or a wrong argument type
 * throws a ClassCastException at call time. Kinds 0 to 2 keep a check box, text view or spinner in
 * step with LiveData. The others hand work to managers, build a Compose device list, act on an
 * invite reply, lock a sign-in form or start a credential request.
 */
package com.seldezo.ui

import app.account3.Account2
import app.analytics.AnalyticsMethod
import android.support.v4.media.n_2
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.SignInContext
import app.bluetoothpairing.BluetoothDiscoveryAction
import app.chat.ChatItem
import com.airbnb.lottie.manager.a_2
import com.seldezo.invitecoworker.InviteResponse
import app.contacts.ChannelUser
import contacts.Contact
import app.account.TaskRunnable
import app.account.WorkNetworkUser
import app.deeplink.DeepLinkHandler
import devicelist.AvailableDeviceItem
import app.list.DeviceRowItem
import app.list.HeaderItem
import app.list.InfoItem
import devicelist.PairedDeviceItem
import app.list.SectionHeaderItem
import bluetooth.discovery.DeviceConnectedState
import bluetooth.discovery.DeviceFoundState
import bluetooth.discovery.EnabledState
import bluetooth.discovery.NoDeviceConnectedState
import bluetooth.discovery.NoDeviceFoundState
import bluetooth.discovery.SearchingState
import app.emergency2.EmergencyManager
import app.chat.filter.BranchingEventHandler
import filter.FilterState
import filter.ShiftManager
import app.invite3.CoworkerInviteFlow
import app.messages.ServiceClient
import theme.Dimens
import app.ui.ActivityCallbacks
import app.ui.Screen
import app.upgrade.ActionLambda
import app.ui.viewmodels.OptionsHolder

// One callback class for several call sites; kind picks which captured action runs.
class ProfileTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Function1<Any?, Unit> {
    /**
     * Kind 0: the slot order must match the casts in branch 0, which are check box, enabled flag,
     * label format, label parameter, then isDnd.
     */
    constructor(
        checkBox: CompoundButton,
        actionEnabledLive: LiveData<Boolean>?,
        actionLabelFormatLive: LiveData<String?>?,
        activity: AdvancedViewModelActivity,
        actionLabelParameterLive: LiveData<String?>?,
        isDnd: LiveData<Boolean>
    ) : this(checkBox, actionEnabledLive, actionLabelFormatLive, actionLabelParameterLive, isDnd, 0)

    /**
     * Kind 1: the text view and its three LiveData fill the first four slots in the order branch 1
     * reads them, and activity goes in the fifth.
     */
    constructor(
        v: TextView,
        actionEnabledLive: LiveData<Boolean>?,
        actionLabelFormatLive: LiveData<String?>?,
        activity: AdvancedViewModelActivity,
        actionLabelParameterLive: LiveData<String?>?
    ) : this(v, actionEnabledLive, actionLabelFormatLive, actionLabelParameterLive, activity, 1)

    /**
     * Kind 2: itemProvider is passed second but stored fourth, and the two LiveData move up a
     * slot, matching the casts in branch 2.
     */
    constructor(
        spinner: Spinner,
        itemProvider: OptionsHolder,
        adapter: LiveData<Boolean>?,
        listPositionLive: LiveData<Boolean>?,
        value: MutableLiveData<Int>
    ) : this(spinner, adapter, listPositionLive, itemProvider, value, 2)

    /**
     * p1's type depends on kind: Boolean for 0, 1 and 8, List<String> for 2, LazyListScope for 6,
     * and InviteResponse for 7.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // p1 may be null here, and only an explicit false enables the box, so null
                // disables it just as true does.
                val butIsChecked = p1 as Boolean?
                val checkBox = first as CompoundButton
                val actionEnabledLive = second as LiveData<Boolean>?
                val actionLabelFormatLive = third as LiveData<String?>?
                val actionLabelParameterLive = fourth as LiveData<String?>?
                val isDnd = fifth as LiveData<Boolean>
                // Worked: p1 false with actionEnabledLive absent, or holding true or null, gives
                // enabled. p1 true, or actionEnabledLive holding false, gives disabled.
                checkBox.isEnabled =
                    butIsChecked == false && (actionEnabledLive == null || actionEnabledLive.value != false)
                // Without a format LiveData the label stays as it is. With one, formatLabel
                // combines the format, the optional parameter and the current DND value.
                if (actionLabelFormatLive != null) {
                    val t = AdvancedViewModelActivity.formatLabel(
                        checkBox,
                        actionLabelFormatLive.value,
                        actionLabelParameterLive?.value,
                        isDnd.value
                    )
                    checkBox.text = t
                }
                return Unit
            }
            1 -> {
                // Unlike branch 0, p1 is cast non-null, so a null value throws. The view is
                // enabled only when p1 is false and the action isn't switched off.
                val enabled = p1 as Boolean
                val v = first as TextView
                val actionEnabledLive = second as LiveData<Boolean>?
                val actionLabelFormatLive = third as LiveData<String?>?
                val actionLabelParameterLive = fourth as LiveData<String?>?
                v.isEnabled = !enabled && (actionEnabledLive == null || actionEnabledLive.value != false)
                // Here p1 itself is passed as formatLabel's last argument, where branch 0 passes
                // the isDnd value.
                if (actionLabelFormatLive != null) {
                    val t = AdvancedViewModelActivity.formatLabel(
                        v,
                        actionLabelFormatLive.value,
                        actionLabelParameterLive?.value,
                        enabled
                    )
                    v.text = t
                }
                return Unit
            }
            2 -> {
                // p1 is the new option list. The slots hold the spinner, two optional gating
                // LiveData, the options holder and the selected index.
                val newItems = p1 as List<String>
                val spinner = first as Spinner
                val adapter = second as LiveData<Boolean>?
                val listPositionLive = third as LiveData<Boolean>?
                val itemProvider = fourth as OptionsHolder
                val value = fifth as MutableLiveData<Int>
                // The selection listener is detached before the options and selection change, and
                // reattached at the end only for a non-empty list.
                spinner.onItemSelectedListener = null
                // An empty list is replaced by a single empty option, so the spinner still has a
                // row to show.
                itemProvider.setOptions(newItems.ifEmpty { listOf("") })
                // Worked: adapter holding true, listPositionLive holding false and two items gives
                // enabled. listPositionLive true, or an empty list, disables the spinner.
                spinner.isEnabled = (adapter == null || adapter.value != false) &&
                    (listPositionLive == null || listPositionLive.value != true) &&
                    newItems.isNotEmpty()
                // With no items the index is 0, the placeholder row. Otherwise it is the stored
                // index, or Int.MIN_VALUE when value holds null.
                val selectedIndex =
                    if (newItems.isEmpty()) 0 else value.value ?: Int.MIN_VALUE
                spinner.setSelection(selectedIndex, false)
                if (newItems.isNotEmpty()) {
                    spinner.onItemSelectedListener = ItemSelectedListener(value)
                }
                return Unit
            }
            3 -> {
                // p1 tells whether recents exist. It and the four remaining slots are handed
                // unchanged to a WidgetStateTask.
                val haveRecents = p1 as Boolean
                val updater = first as WidgetUpdater
                val intentRecentsLimit = second as Contact?
                val contacts = third as ServiceClient?
                val recentLimit = fourth as String?
                val intentRecents = fifth as ChannelUser?
                val t = WidgetStateTask(
                    updater,
                    haveRecents,
                    intentRecentsLimit,
                    contacts,
                    recentLimit,
                    intentRecents
                )
                // The task is queued under this name on the account provider instead of running
                // inside invoke.
                updater.accountProvider.postNamed(t, "widget send picture")
                return Unit
            }
            4 -> {
                val account = first as Account2
                val user = second as WorkNetworkUser
                val network = third as FilterState
                val filter = fourth as ShiftManager
                val analyticsMethod = fifth as AnalyticsMethod
                // p1 is only checked to be a Boolean, and its value changes nothing that follows.
                p1 as Boolean
                account.profile.applyNetworkUser(user)
                // done is set and the shift finished while holding the lock on the FilterState, so
                // code that also locks on it sees both changes together.
                synchronized(network) {
                    network.done = true
                    filter.finishShift(network, analyticsMethod)
                }
                // A fresh worker is created and scheduled after the lock is released. Its
                // TaskRunnable carries the same state, manager and analytics method, with kind 13.
                val branchWorker = filter.backgroundScreenScanWorker.newWorker(false, false)
                branchWorker.schedule(null, TaskRunnable(network, branchWorker, filter, analyticsMethod, 13))
                return Unit
            }
            5 -> {
                p1 as Boolean
                val manager = first as EmergencyManager
                val recents = second as Contact?
                val headerId = third as String?
                val intentRecentsLimit = fourth as ChannelUser?
                val intentRecents = fifth as Screen?
                manager.finishEmergency(false, recents, headerId, intentRecentsLimit, intentRecents, true)
                // activeRequest is cleared only after finishEmergency returns, so the request
                // stays set while that call runs.
                manager.activeRequest = null
                return Unit
            }
            6 -> {
                // Rows are appended in a fixed order: section header, paired-device rows or an
                // info row, device row, then available-device rows or a header row.
                val items = p1 as LazyListScope
                val state = first as EnabledState
                val dimen = second as Dimens
                val scrollMethod = third as BranchingEventHandler
                val intentScroll = fourth as BluetoothDiscoveryAction
                val deviceAction = fifth as ActionLambda
                items.item { SectionHeaderItem(dimen, state)(this) }
                when (val pairedDeviceState = state.pairedDeviceState) {
                    is NoDeviceConnectedState -> items.item { InfoItem(dimen, state)(this) }
                    is DeviceConnectedState -> {
                        val devices = pairedDeviceState.devices
                        items.items(devices) { device -> PairedDeviceItem(dimen, scrollMethod, device) }
                    }
                }
                items.item { DeviceRowItem(dimen, state, intentScroll)(this) }
                // Found devices add one row each, no devices found adds a header row, and while
                // searching nothing follows the device row.
                when (val availableDeviceState = state.availableDevicesState) {
                    is NoDeviceFoundState -> items.item { HeaderItem(dimen, state)(this) }
                    is DeviceFoundState -> {
                        val devices = availableDeviceState.devices
                        items.items(devices) { device -> AvailableDeviceItem(device, dimen, deviceAction, state) }
                    }
                    is SearchingState -> {}
                }
                return Unit
            }
            7 -> {
                // The outcome depends on whether the reply is null, whether there is a current
                // activity, and whether link or text is non-empty.
                val validateResponse = p1 as InviteResponse?
                val flow = first as CoworkerInviteFlow
                val source = second as String
                val scheduleSignOnInvitationSent = third as String?
                val onError = fourth as () -> Unit
                val onSuccess = fifth as () -> Unit
                if (validateResponse == null) {
                    flow.environment.security.error("(INVITE) No response")
                    flow.environment.scheduler.trackInvite(source, false, scheduleSignOnInvitationSent)
                    onError()
                } else {
                    // With no current activity no branch below runs, so neither onSuccess nor
                    // onError is called and nothing is tracked.
                    val activity = flow.environment.workQueue.getCurrentActivity()
                    if (activity != null) {
                        val link = validateResponse.link
                        val text = validateResponse.text
                        val shareInfo = ShareInfo(link, text)
                        // Worked: link null with text "Join us" counts as shareable. Link "" with
                        // text null does not, and is logged and tracked as a failure.
                        if (!link.isNullOrEmpty() || !text.isNullOrEmpty()) {
                            flow.environment.scheduler.trackInvite(source, true, scheduleSignOnInvitationSent)
                            flow.environment.mainScreen.shareTo(activity, scheduleSignOnInvitationSent, shareInfo)
                            onSuccess()
                        } else {
                            flow.environment.security.error("(INVITE) Empty share info")
                            flow.environment.scheduler.trackInvite(source, false, scheduleSignOnInvitationSent)
                            onError()
                        }
                    }
                }
                return Unit
            }
            8 -> {
                // p1 true marks the form busy: every input and button is disabled and the progress
                // button shows progress. False reverses all of it.
                val busy = p1 as Boolean
                val button = first as TextView
                val etUsername = second as EditText
                val etPassword = third as EditText
                val sign = fourth as ProgressButton
                val scheduleUpdateEnabledState = fifth as Button
                button.isEnabled = !busy
                etUsername.isEnabled = !busy
                etPassword.isEnabled = !busy
                sign.isEnabled = !busy
                sign.showProgress = busy
                scheduleUpdateEnabledState.isEnabled = !busy
                return Unit
            }
            else -> {
                p1 as ChatItem
                val handler = first as DeepLinkHandler
                val networkUrl = second as String
                val handleChannelDeepLink = third as ActivityCallbacks
                val scheduleUserAddInvitationSent = fourth as SignInContext
                val credentialsUrl = fifth as String
                // credentialsUrl is used twice: it is captured in the a_2 value built below and
                // passed to requestCredentials.
                handler.logger.info("(DYNAMICLINKHANDLER) App initialized - signing in ASO now")
                n_2(
                    20,
                    handler.uiRunner.get(),
                    a_2(handler, networkUrl, handleChannelDeepLink, scheduleUserAddInvitationSent, credentialsUrl)
                ).requestCredentials(credentialsUrl)
                return Unit
            }
        }
    }
}
