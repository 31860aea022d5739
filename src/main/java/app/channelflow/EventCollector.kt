/*
 * Hands values collected from many flows to the screen, view model or callback that subscribed to
 * them. Each EventCollector is built with a target object and an integer kind, and emit casts both
 * the target and the value according to that kind before acting. Most kinds update observable
 * state, emit to a view model's flows or open a dialog. Kinds 12, 20 and 21 pass the value to the
 * result methods declared above emit, and 20 and 21 choose the method by checking the target's
 * type. Nothing ties a kind to its target except the casts, so a mismatched kind, target or value
 * type fails at runtime with a ClassCastException.
 */
package app.channelflow

import about.AboutState
import adminconsole.AdminConsoleBenefitsViewModel
import android.bluetooth.BluetoothDevice
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import bluetooth.BluetoothDeviceWatcher
import com.seldezo.plugins.PlugInNotificationDialogActivity
import com.seldezo.ui.HistoryUpdate
import com.seldezo.ui.MessageDialogs
import com.seldezo.ui.StandardDialogBuilder
import com.seldezo.ui.adminconsolebanner.BralaLiaSettingsActivity
import com.seldezo.ui.history.HistoryActivity
import com.seldezo.ui.iap.view.IapManageChangeFragment
import com.seldezo.ui.settings.support.AboutActivity
import com.seldezo.ui.galroVanFlow.GalroVanFlowActivity
import app.context.GalroVanFlowOldSignup
import app.galrovan.GalroVanSignupViewModel
import app.signup.SignupType
import navigation.WorkDomainFlowCorporateCompanyNameFlow
import navigation.WorkDomainFlowCorporateEmail
import navigation.WorkDomainFlowCorporateNetworkDomainFlow
import navigation.WorkDomainFlowDomainInviteRequired
import navigation.WorkDomainFlowInviteRequired
import navigation.WorkDomainFlowNewSignup
import navigation.WorkDomainFlowSurvey
import composedialog.ComposeDialog
import composedialog.DialogContent
import core.Components
import devicelist.DeviceListEmpty
import devicelist.DeviceListError
import devicelist.DeviceListLoaded
import devicelist.DeviceListViewModel
import devicelist.DevicePickerViewModel
import devices.DeviceNames
import dialogactions.ConfirmChangeAction
import dialogactions.EmptyAction
import iap.FragmentAction
import iap.IapViewModel
import iapchange.ConfirmChange
import iapchange.ManageChangeEvent
import iapchange.NoChange
import iapchange.ShowChangeDetails
import iapchange.ShowChangeUnavailable
import iapchange.SupportRequestSent
import invite.InviteCoworkersViewModel
import invite.InviteMessage
import invitelink.InviteLinkCreated
import app.invite2.InviteLinkNetworkError
import app.invite2.InviteLinkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import listing.ListEvent
import listing.ListLoaded
import listing.ListState
import managetab.DismissDialogAction
import managetab.ManageTabViewModel
import networkcreation.CreateNetworkError
import networkcreation.CreateNetworkResult
import networkcreation.NetworkCreated
import networkcreation.NetworkTaken
import networkcreation.NoInternet
import networksetup.NetworkNameViewModel
import networksetup.NetworkSetupViewModel
import peripherals.Peripheral
import pluginstate.PlugInNotification
import products.ProductType
import purchase.PurchaseCompleted
import purchase.PurchaseEvent
import purchase.PurchaseFailed
import refreshing.RefreshingList
import screens.ScreenAction
import screens.ScreenState
import selection.SelectionHandler
import submission.SubmissionFailed
import submission.SubmissionResult
import submission.SubmissionSucceeded
import submission.SubmissionUnavailable
import subscriptions.SubscriptionInfo
import app.upgrade.SubscriptionViewModel
import theme.ThemeHelper
import timer.TimerViewModel
import tracking.AnalyticsEvents
import app.galrovan.ui.EmergencyUpsellViewModel
import app.iap2.IapSubscription

/** Flow collector shared by several screens; [kind] selects how an emitted value is handled by [target]. */
class EventCollector(@JvmField val target: Any?, @JvmField val kind: Int) : FlowCollector<Any?> {

    /**
     * Reached through kind 21 when the target is not a SignUpViewModel. Only a NetworkCreated with
     * a non-blank name counts as success. Every other outcome becomes one CreateNetworkError on
     * the view model's errors flow, and then isCreating is cleared.
     */
    suspend fun onCreateNetworkResult(result: CreateNetworkResult) {
        val viewModel = target as NetworkSetupViewModel
        val errors = viewModel.errors
        when (result) {
            is NetworkCreated -> {
                // A created result whose name is "" or "   " falls through to the UNKNOWN error
                // below.
                if (!result.name.isBlank()) {
                    val current = viewModel.accounts.getCurrent()
                    // In single-account mode, an account that is signed in and not already signing
                    // out is signed out before the new network's name is emitted.
                    if (viewModel.settings.isSingleAccountMode() && current.isSignedIn && !current.isSigningOut()) {
                        current.signOut()
                    }
                    viewModel.createdNetworks.emit(result.name)
                    // This return skips the isCreating reset at the end, so on success isCreating
                    // is left as it was.
                    return
                }
                errors.emit(CreateNetworkError.UNKNOWN)
            }
            is NetworkTaken -> errors.emit(CreateNetworkError.NETWORK_TAKEN)
            is NoInternet -> errors.emit(CreateNetworkError.NO_INTERNET)
            else -> errors.emit(CreateNetworkError.UNKNOWN)
        }
        // Runs for NetworkTaken, NoInternet, any other result, and a created result with a blank
        // name.
        viewModel.isCreating.value = false
    }

    /**
     * The sign-up screen's network name suggestion (EmailValidationCoroutine), as
     * onNetworkNameResult hands one on: the result event gets it ("" for none) and loading ends.
     */
    suspend fun onSuggestedNameResult(name: String?) {
        val viewModel = target as app.galrovan.NameValidationViewModel
        viewModel.resultEvents.emit(name ?: "")
        viewModel.loadingState.value = false
    }

    /**
     * The trial request of the sign-up network screen (PhoneLoadCoroutine): loading ends; a
     * success hands its sign-on link to the screen, which opens it, and a failure goes to the
     * result flow, whose state picks the dialog.
     */
    suspend fun onTrialResult(event: app.analytics.action.ConnectionEvent) {
        val viewModel = target as app.galrovan.SignUpViewModel
        viewModel.loadingState.value = false
        when (event) {
            is app.analytics.action.Success -> viewModel.phoneNumberOnBlurFlow.emit(event.asoLink)
            is app.analytics.action.NetworkTakenEvent -> viewModel.resultFlow.emit(app.analytics.action.ConnectionState.NETWORK_EXISTS)
            is app.analytics.action.NoInternetEvent -> viewModel.resultFlow.emit(app.analytics.action.ConnectionState.NO_CONNECTION)
            else -> viewModel.resultFlow.emit(app.analytics.action.ConnectionState.ERROR)
        }
    }

    /**
     * Reached through kind 20 when the target is not a NameValidationViewModel. A null suggestion
     * is emitted as "", and loading ends only after the emit returns.
     */
    suspend fun onNetworkNameResult(name: String?) {
        val viewModel = target as NetworkNameViewModel
        viewModel.suggestions.emit(name ?: "")
        viewModel.isLoading.value = false
    }

    /**
     * Reached through kind 12. Only SubmissionSucceeded picks the success toast; failed,
     * unavailable and any other result get the error toast. isSubmitting is cleared at once, and
     * isSubmitted is set only after the one-second delay.
     */
    suspend fun onSubmissionResult(result: SubmissionResult) {
        val key = if (result is SubmissionSucceeded) "admin_console_benefits_success_toast"
        else "admin_console_benefits_error_toast"
        val viewModel = target as AdminConsoleBenefitsViewModel
        viewModel.toasts.emit(viewModel.languageManager.getString(key))
        viewModel.isSubmitting.value = false
        // While the delay runs this emit call does not return, so the next value from the same
        // flow waits about a second.
        delay(1000L)
        viewModel.isSubmitted.value = result is SubmissionSucceeded
    }

    /**
     * Dispatches on kind. Kinds 0 to 22 each expect a particular value and target type, and any
     * other kind falls into the final branch, which expects a ListEvent.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Any state other than ListLoaded, or a loaded state whose items are null, hands an
            // empty list to the callback. For example, a ListLoaded holding [a, b] invokes the
            // callback with [a, b], while a loading state invokes it with [].
            0 -> {
                val state = value as ListState
                var items: List<Any?> = emptyList()
                if (state is ListLoaded) {
                    val loaded = state.content.items
                    if (loaded != null) {
                        items = loaded
                    }
                }
                (target as (Any?) -> Any?).invoke(items)
            }
            1 -> {
                val event = value as ManageChangeEvent
                val fragment = target as IapManageChangeFragment
                when (event) {
                    is ConfirmChange -> {
                        // requireActivity throws if the fragment is no longer attached, so these
                        // change dialogs open only while it is.
                        val activity = fragment.requireActivity()
                        val languageManager = fragment.languageManager
                        com.google.android.material.sidesheet.a_2.i(
                            activity, languageManager, ConfirmChangeAction(2, fragment, event),
                            FragmentAction(fragment, 1), EmptyAction(20)
                        )
                    }
                    is ShowChangeDetails -> {
                        val activity = fragment.requireActivity()
                        val languageManager = fragment.languageManager
                        // The details and unavailable cases build the same themed ComposeDialog.
                        // They differ only in the composable key and in the last DialogContent
                        // argument (3 here, 1 below).
                        val dialog = ComposeDialog(activity, 6, ThemeHelper.getDialogTheme(activity))
                        dialog.setContent(
                            composableLambdaInstance(900873665, true, DialogContent(activity, languageManager, dialog, 3))
                        )
                        dialog.show()
                    }
                    is ShowChangeUnavailable -> {
                        val activity = fragment.requireActivity()
                        val languageManager = fragment.languageManager
                        val dialog = ComposeDialog(activity, 6, ThemeHelper.getDialogTheme(activity))
                        dialog.setContent(
                            composableLambdaInstance(1205341427, true, DialogContent(activity, languageManager, dialog, 1))
                        )
                        dialog.show()
                    }
                    is SupportRequestSent -> {
                        val activity = fragment.requireActivity()
                        val languageManager = fragment.languageManager
                        // The %email% placeholder is replaced case-sensitively with the event's
                        // email before the message dialog is shown.
                        MessageDialogs.show(
                            activity,
                            languageManager.getString("iap_support_form_success_message")
                                .replace("%email%", event.email, false),
                            null,
                            true
                        )
                    }
                    is NoChange -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // The two checks exclude each other by type. A completed purchase reopens the
            // subscription product only when billing reports ready, and purchase events of any
            // other type are ignored.
            2 -> {
                val event = value as PurchaseEvent
                val viewModel = target as IapViewModel
                if (event is PurchaseCompleted && viewModel.billing.isReady()) {
                    viewModel.open(ProductType.SUBSCRIPTION)
                }
                if (event is PurchaseFailed) {
                    viewModel.onPurchaseFailed()
                }
            }
            // The field is assigned before updateSubscription is called, so that call runs with
            // the new, possibly null, info already in place.
            3 -> {
                val viewModel = target as SubscriptionViewModel
                viewModel.subscription = value as SubscriptionInfo?
                viewModel.updateSubscription()
            }
            // Any Set is accepted, because the element type is not checked by the cast.
            4 -> (target as SelectionHandler).invoke(value as Set<*>)
            // A null state fails the type check and throws NoWhenBranchMatchedException; otherwise
            // only the state's content is written into the MutableState.
            5 -> {
                val state = value as ScreenState?
                if (state !is ScreenState) {
                    throw NoWhenBranchMatchedException()
                }
                (target as MutableState<Any?>).value = state.content
            }
            // Only true runs the action, and false is ignored. A null value fails the cast.
            6 -> {
                if (value as Boolean) {
                    (target as ScreenAction).invoke()
                }
            }
            // The numeric value acts only as a trigger: it is converted and discarded, and each
            // emission replaces items with a fresh result of loadItems.
            7 -> {
                (value as Number).toLong()
                val list = target as RefreshingList
                list.items.value = list.loadItems.invoke()
            }
            // Dialogs open on whatever activity is on top. If there is none, the result is dropped
            // without showing anything. The dialog is created before the message and button are
            // set on the builder, because the dismiss action needs the created dialog.
            8 -> {
                val result = value as SubmissionResult
                val viewModel = target as ManageTabViewModel
                when (result) {
                    is SubmissionSucceeded -> {
                        val activity = Components.uiManagerProvider.get().getTopActivity()
                        if (activity != null) {
                            val builder = StandardDialogBuilder(true, true, 1)
                            val dialog = builder.create(activity, viewModel.languageManager.getString("manage_tab_title"), null, false)
                            val languageManager = viewModel.languageManager
                            builder.setMessage(
                                languageManager.getString("manage_tab_success_dialog_message")
                                    .replace("%email%", result.email, false)
                            )
                            // The button's DismissDialogAction holds the dialog it belongs to. Its
                            // second argument differs per call site (0 here, 1 in the error case,
                            // 3 and 4 for kind 13).
                            builder.setButton(languageManager.getString("manage_tab_success_dialog_button"), DismissDialogAction(dialog, 0))
                            dialog.show()
                        }
                    }
                    is SubmissionFailed, SubmissionUnavailable -> {
                        val activity = Components.uiManagerProvider.get().getTopActivity()
                        if (activity != null) {
                            val builder = StandardDialogBuilder(true, true, 2)
                            val dialog = builder.create(activity, viewModel.languageManager.getString("manage_tab_error_dialog_title"), null, false)
                            val languageManager = viewModel.languageManager
                            builder.setMessage(languageManager.getString("manage_tab_error_dialog_message"))
                            builder.setButton(languageManager.getString("manage_tab_error_dialog_button"), DismissDialogAction(dialog, 1))
                            dialog.show()
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Only the title is taken from the AboutState.
            9 -> (target as AboutActivity).setTitle((value as AboutState).title)
            // Loading ends first, and one analytics event is sent for every result. A created link
            // is sent with result "opened" and status "1"; anything else is sent with
            // "failed_load" and "0".
            10 -> {
                val result = value as InviteLinkResult
                val viewModel = target as InviteCoworkersViewModel
                viewModel.isLoading.value = false
                val created = result is InviteLinkCreated
                val event = AnalyticsEvents.create("signup_link_copied", "source", "onboarding")
                event.addProperty("result", if (created) "opened" else "failed_load")
                event.addProperty("status", if (created) "1" else "0")
                viewModel.analytics.sendEvent(event)
                val languageManager = viewModel.languageManager
                if (created) {
                    val text = languageManager.getString("invite_coworkers_link_share_text")
                        .replace("%link%", (result as InviteLinkCreated).link, false)
                    // The share text is stored on the view model before shareLink is called with
                    // the same text.
                    viewModel.shareText = text
                    InviteCoworkersViewModel.shareLink(viewModel, text)
                } else {
                    val messages = viewModel.messages
                    // A network error gets the network message; every other failure gets the
                    // onboarding message.
                    if (result is InviteLinkNetworkError) {
                        messages.emit(InviteMessage(languageManager.getString("invite_coworkers_link_error_network_full_text")))
                    } else {
                        messages.emit(InviteMessage(languageManager.getString("invite_coworkers_link_error_onboarding_text")))
                    }
                }
            }
            // A device with a null name is skipped. A name starting with "APTT" (case-sensitive)
            // connects without further checks, and any other name must pass
            // DeviceNames.isSupported. For example, "APTT-1" connects directly, while "Other"
            // connects only if it is in the supported list.
            11 -> {
                val device = value as BluetoothDevice
                val watcher = target as BluetoothDeviceWatcher
                try {
                    val name = device.name
                    if (name == null || !name.startsWith("APTT", false)) {
                        if (name == null || !DeviceNames.isSupported(name)) {
                            return
                        }
                    }
                    val logger = watcher.logger
                    val connector = watcher.bleConnector
                    // device.name is read again here, and like the first read it can throw
                    // SecurityException, which is caught below.
                    logger.log("(BLUETOOTH) Attempting to discover corresponding BLE device for " + device.name)
                    // Any running scan is stopped, the scanning flag cleared and the pending
                    // device dropped before connect is called with the name.
                    connector.servicesProvider.get().getBleScanner()?.stop()
                    connector.isScanning.value = false
                    connector.pendingDevice = null
                    connector.connect(device.name)
                } catch (e: SecurityException) {
                    // Bluetooth permission missing: the device is skipped.
                }
            }
            12 -> onSubmissionResult(value as SubmissionResult)
            // Handles the same results as kind 8, but on the target activity itself. There is no
            // top-activity lookup, so a dialog is always attempted.
            13 -> {
                val result = value as SubmissionResult
                val activity = target as BralaLiaSettingsActivity
                when (result) {
                    is SubmissionSucceeded -> {
                        val builder = StandardDialogBuilder(true, true, 6)
                        val dialog = builder.create(activity, activity.languageManager.getString("manage_tab_title"), null, false)
                        builder.setMessage(
                            activity.languageManager.getString("manage_tab_success_dialog_message")
                                .replace("%email%", result.email, false)
                        )
                        builder.setButton(
                            activity.languageManager.getString("manage_tab_success_dialog_button"),
                            DismissDialogAction(dialog, 3)
                        )
                        dialog.show()
                    }
                    is SubmissionFailed, SubmissionUnavailable -> {
                        val builder = StandardDialogBuilder(true, true, 7)
                        val dialog = builder.create(
                            activity, activity.languageManager.getString("manage_tab_error_dialog_title"), null,
                            false
                        )
                        builder.setMessage(activity.languageManager.getString("manage_tab_error_dialog_message"))
                        builder.setButton(
                            activity.languageManager.getString("manage_tab_error_dialog_button"),
                            DismissDialogAction(dialog, 4)
                        )
                        dialog.show()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // The string is passed to the TextView as it is, including null.
            14 -> (target as TextView).text = value as String?
            15 -> {
                // A null subscription is ignored. Otherwise only its formatted price reaches the
                // upsell view model.
                val info = value as IapSubscription?
                if (info != null) {
                    (target as EmergencyUpsellViewModel).showSubscriptionPrice(info.formattedPrice)
                }
            }
            // The tick value is converted and discarded, and each emission triggers one onTick.
            16 -> {
                (value as Number).toLong()
                (target as TimerViewModel).onTick()
            }
            17 -> (target as HistoryActivity).onHistoryUpdate(value as HistoryUpdate)
            // A null notification is ignored. The notification is dismissed in both cases; without
            // a follow-up the activity then finishes, and with one it shows the follow-up instead.
            18 -> {
                val notification = value as PlugInNotification?
                if (notification != null) {
                    val hasFollowUp = notification.hasFollowUp
                    val activity = target as PlugInNotificationDialogActivity
                    if (!hasFollowUp) {
                        activity.dismissNotification()
                        activity.finish()
                    } else {
                        activity.dismissNotification()
                        activity.showFollowUp()
                    }
                }
            }
            19 -> {
                // The flow's view model emits the sign-up screens; each opens its destination on the
                // activity's sign-up navigator, and BACK steps back as the back key does.
                val activity = target as GalroVanFlowActivity
                // The activity's view model must be a GalroVanSignupViewModel for this cast to
                // succeed.
                val flowViewModel = activity.getViewModel() as GalroVanSignupViewModel
                // The when covers every SignupType. BACK maps to null, and every other type maps
                // to a new destination object.
                val destination = when (value as SignupType) {
                    SignupType.SIGNUP -> WorkDomainFlowCorporateEmail()
                    // The old sign-up is given the email that the flow was started with.
                    SignupType.OLD_SIGNUP -> GalroVanFlowOldSignup(flowViewModel.upsellSource ?: "")
                    SignupType.SIGN_UP_NAME -> WorkDomainFlowCorporateCompanyNameFlow()
                    SignupType.SIGN_UP_NETWORK -> WorkDomainFlowCorporateNetworkDomainFlow()
                    SignupType.SIGN_UP_SURVEY -> WorkDomainFlowSurvey()
                    SignupType.UPSELL -> WorkDomainFlowNewSignup()
                    SignupType.INVITE_REQUIRED_JOIN_TEAM -> WorkDomainFlowInviteRequired()
                    // A missing suggested network is passed on as "".
                    SignupType.INVITE_REQUIRED_ACTIVE_TRIAL -> WorkDomainFlowDomainInviteRequired(flowViewModel.suggestedNetwork ?: "")
                    SignupType.BACK -> null
                }
                // A null destination, which only BACK produces, calls the activity's back handling
                // instead of navigating.
                if (destination == null) {
                    activity.handleBack()
                } else {
                    activity.signupNavigator.navigateTo(destination, null)
                }
            }
            // Kind 20 serves two view model types: a NameValidationViewModel target goes to
            // onSuggestedNameResult, and any other target is cast in onNetworkNameResult.
            20 -> if (target is app.galrovan.NameValidationViewModel) onSuggestedNameResult(value as String?) else onNetworkNameResult(value as String?)
            // Kind 21 serves two view model types: a SignUpViewModel target goes to onTrialResult,
            // and any other target goes to onCreateNetworkResult.
            21 -> if (target is app.galrovan.SignUpViewModel) onTrialResult(value as app.analytics.action.ConnectionEvent) else onCreateNetworkResult(value as CreateNetworkResult)
            // On success each peripheral's name is converted with toString, and that list fills
            // deviceNames. The state becomes DeviceListEmpty for an empty list, or
            // DeviceListLoaded with the same names otherwise. For example, peripherals named A and
            // B give deviceNames [A, B] and DeviceListLoaded([A, B]). On failure the state becomes
            // DeviceListError and deviceNames becomes empty.
            22 -> {
                val result = value as Result<List<Peripheral>>
                val viewModel = target as DeviceListViewModel
                val state = viewModel.state
                val deviceNames = viewModel.deviceNames
                result.fold(
                    onSuccess = { list ->
                        deviceNames.value = list.map { it.name.toString() }
                        state.value = if (list.isEmpty()) DeviceListEmpty else DeviceListLoaded(list.map { it.name.toString() })
                    },
                    onFailure = {
                        state.value = DeviceListError
                        deviceNames.value = emptyList()
                    }
                )
            }
            else -> {
                // Any kind above 22 lands here. The cast only checks that the value is a
                // ListEvent; a value of any other type throws before reload is called.
                value as ListEvent
                (target as DevicePickerViewModel).reload()
            }
        }
    }
}
