/*
 * Routes many unrelated callbacks through one Function1 class. caseId picks a branch, and that
 * branch casts the invoke parameter p and the constructor values target and argument to the types
 * it expects, so the three values must match the chosen case. The branches cover sending emergency
 * alerts, applying SSO sign-in results, building lazy lists, pinning favorites, two-factor and
 * profile update navigation, dialog refreshes, invite dialogs, link handling and config syncing.
 * Case 12 returns a Boolean match result and every other branch returns Unit. A caseId not matched
 * by 0 to 16 runs the destination navigation branch.
 */
package app.emergency2

import app.account3.Account2 as Account
import app.emergency.ShiftEventKind
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.calls2.Call
import app.calls2.CallStatus
import app.iap3.ProductCategory
import com.seldezo.core.twofa.TwoFactorViewBinding
import com.seldezo.core.twofa.TwoFactorViewModel
import com.seldezo.plugininvite.InviteViewModel
import com.seldezo.plugins.PlugInActivityRequest
import com.seldezo.ui.DialogClickListener
import com.seldezo.ui.DialogHelperImpl
import com.seldezo.ui.MultiModeListAdapter
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.profileupdate.ProfileUpdateViewBinding
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel
import app.dispatch2.ConfigEntry
import app.dispatch2.FirebaseFlags
import app.contacts.Contact
import controls.ButtonType
import app.account2.UiEventHandler
import app.ui.AccountDomains
import app.ui.AppServices
import app.geom.DebugLog
import app.account.DispatchCallPanel
import app.listener2.DialogServices
import app.dispatch4.DispatchQueueController
import app.dispatch4.DispatchViewModel2
import app.chat.AccountError
import app.chat.AccountState
import app.chat.ChatItem
import app.favorites.FavoritesManager
import app.history.viewstate.HistoryViewState
import app.history4.HistoryListItemsContent
import app.history4.StickyHeaderContent
import invite.InviteDialogInfo
import kotlin.jvm.internal.Ref
import app.links.UrlHandler
import app.history2.GenericDialogClickListener
import app.location2.ContactLocationTracker
import app.mainmenu.ListIndexAction
import app.mainmenu.ListItemsContent
import app.messages.Message2 as Message
import app.messages.VoiceController
import app.context.Destination
import navigation.navigateTo
import plugin.BackAction
import app.plugins2.PlugInEnvironment
import profile.ProfileUpdatePlugIn
import app.dialogs.AnnotatedMessage
import app.deeplink.InviteCallback
import app.deeplink.InviteLinkGenerator
import signin.SsoSignInViewModel
import text.DisplayText
import app.twofa.PacketMessage
import app.twofa.TwoFactorJob

/**
 * caseId selects the branch of invoke. target and argument are fixed for each instance and read
 * only by that branch, while p changes with each call.
 */
class LambdaDispatcher(
    val caseId: Int,
    val target: Any?,
    val argument: Any?
) : Function1<Any?, Any?> {

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(p: Any?): Any? {
        when (caseId) {
            0 -> {
                val controller = target as EmergencyController
                val localId = argument as String
                val granted = p as Boolean
                // p is a permission result. When it is false nothing is sent, but the active
                // request is still cleared below.
                if (granted) {
                    // Work runs under callLock. If the controller has no emergency contact the
                    // block returns early, which skips both location tracking and the alert.
                    synchronized(controller.callLock) {
                        val contact = controller.getEmergencyContact() ?: return@synchronized
                        val permissions =
                            (controller.emergencyHelper.get() as app.core.EmergencyManager).permissions
                        // Tracking needs fine or approximate location permission, the
                        // send-location config entry set, and checkCanSend passing for the
                        // contact. Any failed check is only logged, and the alert below is sent
                        // either way.
                        if (permissions.hasLocationPermission() || permissions.hasApproximateLocationPermission()) {
                            val alertManager = controller.emergencyHelper.get() as app.core.EmergencyManager
                            if (alertManager.config.getSendLocationEntry().value && SeldezoActivity.checkCanSend(
                                    contact,
                                    null,
                                    null
                                )
                            ) {
                                controller.logger.info("(EMERGENCY) Requesting the location")
                                val helper = controller.sendLocationHelperFactory.get() as ContactLocationTracker
                                helper.track(contact, controller, true)
                                controller.locationRequest = helper
                            } else {
                                controller.logger.error("(EMERGENCY) Not sending the location (not permitted)")
                            }
                        } else {
                            controller.logger.error("(EMERGENCY) Not sending the location (no location permission)")
                        }
                        controller.logger.info("(EMERGENCY) Sending the alert")
                        val alertManager = controller.emergencyHelper.get() as app.core.EmergencyManager
                        // A HARDWARE initiate type marks the alert as coming from the hardware
                        // button; any other value, including null, gives Screen.
                        val buttonType =
                            if (controller.initiateType == ShiftEventKind.HARDWARE) ButtonType.Hardware else ButtonType.Screen
                        // The same local id from argument is passed to the alert and to the voice
                        // message started after it.
                        alertManager.messageEnvironment.sendAlert(
                            contact,
                            alertManager.languageManager.getString("emergency_call_alert"),
                            localId,
                            buttonType
                        )
                        controller.logger.info("(EMERGENCY) Starting a voice message")
                        (controller.messageManagerProvider.get() as VoiceController?)?.startVoiceMessage(contact, localId)
                    }
                }
                // Cleared on every path of this case, whether permission was granted or not.
                controller.activeRequest = null
            }
            // p is the account returned by SSO, target is the sign-in view model, and argument is
            // the account that started the flow.
            1 -> {
                val signedIn = p as Account
                val previous = target as SsoSignInViewModel
                val request = argument as Account
                previous.logger.info("(SIGN IN UI) SSO flow returned $signedIn")
                // Options and properties of the requesting account replace those on the returned
                // one before it is applied.
                signedIn.setOptions(request.getOptions())
                signedIn.setProperties(request.getProperties())
                // Keep the original domain when the SSO result comes back without one
                if (AccountDomains.isValid(request.domain) && !AccountDomains.isValid(signedIn.domain)) {
                    previous.applySsoAccount(signedIn.withDomain(request.domain))
                } else {
                    previous.applySsoAccount(signedIn)
                }
            }
            2 -> {
                val item = p as LazyListScope
                val items = target as List<*>
                val action = argument as UiEventHandler
                // Registers one lazy item per list entry, with no keys, so rows are identified by
                // position.
                // The row content is run through the composable lambda's own invoke: a cast of it
                // to this function type would fail the arity check that Kotlin makes on such casts.
                val rows = composableLambdaInstance(
                        -1091073711,
                        true,
                        ListItemsContent(items, action, items)
                    )
                // ListIndexAction(items, 0) is passed as the contentType function of
                // LazyListScope.items, and null as the key function.
                item.items(
                    items.size,
                    null,
                        ListIndexAction(items, 0),
                        { index: Int -> rows.invoke(this, index, androidx.compose.runtime.currentComposer, 0) }
                )
            }
            // Recomputes one contact's pinned state and raises a shared flag when it changes. The
            // flag is only ever set here, never reset, so across many calls it tells whether any
            // contact changed.
            3 -> {
                val item = p as Contact
                val view = target as FavoritesManager
                val path = argument as Ref.BooleanRef
                val label = item.isPinned()
                // Pinned only if the favorites manager is enabled, the contact has an id, and that
                // id is found in channelFavorites for initialized contacts or in contactFavorites
                // otherwise; a null id gives false.
                val pinned = view.isEnabled() && item.getId()?.let { id ->
                    (if (item.isInitialized) view.channelFavorites else view.contactFavorites).get(id)
                } != null
                item.setPinned(pinned)
                // Example: pinned was true and the lookup now fails, so isPinned() is false,
                // differs from label, and the flag becomes true. If the flag was already true it
                // stays true.
                path.element = path.element || item.isPinned() != label
            }
            4 -> {
                val item = p as LazyListScope
                val items = target as HistoryViewState
                val action = argument as UiEventHandler
                // Each history group adds a sticky header followed by its rows, all without keys.
                // The rows take their content type from ListIndexAction(groupItems, 1).
                for (viewStateItem in items.items) {
                    item.stickyHeader(
                        null,
                        null,
                        composableLambdaInstance(
                            -593790847,
                            true,
                            StickyHeaderContent(viewStateItem)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                    val groupItems = viewStateItem.items
                    item.items(
                        groupItems.size, null, ListIndexAction(groupItems, 1),
                        composableLambdaInstance(
                            -632812321, true,
                            HistoryListItemsContent(
                                groupItems,
                                action
                            )
                        ) as @Composable LazyItemScope.(Int) -> Unit
                    )
                }
            }
            // Only PacketMessage items act; any other ChatItem is ignored.
            5 -> {
                val item = p as ChatItem
                val view = target as TwoFactorJob
                val path = argument as PlugInEnvironment
                (item as? PacketMessage)?.let { message ->
                    val navigator = path.getNavigator()
                    // The bundle carries the message's label, payload, session and callback for
                    // the two-factor screen. account is null when the message has no callback.
                    val arguments = Bundle().apply {
                        putString("com.seldezo.email", message.label)
                        putSerializable("com.seldezo.signInContext", message.payload)
                        putSerializable("com.seldezo.signInType", message.session)
                        putString("account", message.callback?.toJson()?.toString())
                    }
                    val modelClass = TwoFactorViewModel::class.java
                    val bindingClass = TwoFactorViewBinding::class.java
                    // 805306368 holds the activity launch flags
                    navigator.launchActivity(
                        PlugInActivityRequest(
                            modelClass,
                            bindingClass,
                            805306368,
                            BackAction.goBack,
                            arguments
                        )
                    )
                }
            }
            6 -> {
                val item = p as ChatItem
                val view = target as TwoFactorViewModel
                val path = argument as PlugInEnvironment
                // An item that is not an AccountError gives code -1, so a message is still looked
                // up for it.
                val errorCode = (item as? AccountError)?.errorCode ?: -1
                // Code 47 leaves the input text unchanged. Every other code shows the localized
                // message, or null when none exists.
                if (errorCode != 47) {
                    view.inputText.setValue(
                        AppServices.languageManager.getErrorMessage(
                            errorCode,
                            path.getGroups().getCustomization()
                        )?.toString()
                    )
                }
                // Loading is cleared for every item, including code 47.
                view.loading.setValue(false)
            }
            7 -> {
                val item = p as ChatItem
                val view = target as ProfileUpdatePlugIn
                val path = argument as PlugInEnvironment
                // Only AccountState items are handled; others do nothing.
                val view2 = item as? AccountState
                if (view2 != null) {
                    // Decides whether the profile update screen is shown; otherwise the
                    // new user notification may be sent instead
                    val showScreen = run check@{
                        // An explicit show request wins over every other check.
                        if (view.showRequested.get() as Boolean) {
                            return@check true
                        }
                        val environment = view.environment
                        // Otherwise the screen is shown only when the environment exists, its
                        // sign-in manager is connected, the profile update flag is on, the
                        // environment is an invitation, and the item's sign-in method requires a
                        // profile update. Any other outcome is logged or skipped silently.
                        if (environment != null) {
                            val client = environment.getSignInManager()
                            if (client != null && client.isConnectedToService() && FirebaseFlags.shared.isProfileUpdateEnabled()) {
                                val environment2 = view.environment
                                if (environment2 != null && environment2.isInvitation()) {
                                    val method = view2.settings
                                    if (method != null && method.method.isProfileUpdateRequired()) {
                                        return@check true
                                    }
                                    view.environment?.getSecurity()?.let { logger ->
                                        DebugLog.logWithDetail(
                                            "(ProfileUpdatePlugIn) Skipping profile update screen (sign in method ",
                                            view2.settings?.method?.name,
                                            logger
                                        )
                                    }
                                } else {
                                    view.environment?.getSecurity()?.info("(ProfileUpdatePlugIn) Skipping profile update (not an invitation)")
                                }
                            }
                        }
                        // Reached only when the screen will not be shown. A new user is then
                        // notified instead, provided the service is connected and the
                        // enable_new_user_notification flag is on.
                        if (path.getSignInManager().isConnectedToService() && path.getAccounts()
                                .getCurrent().isNewUser() && FirebaseFlags.shared.isEnabled("enable_new_user_notification")
                        ) {
                            path.getNotifications().notifyNewUser(view2.account.username)
                        }
                        false
                    }
                    if (showScreen) {
                        path.getSecurity().info("(ProfileUpdatePlugIn) Showing profile update screen")
                        path.getNavigator().launchActivity(
                            PlugInActivityRequest(
                                ProfileUpdateViewModel::class.java,
                                ProfileUpdateViewBinding::class.java
                            )
                        )
                    }
                }
            }
            8 -> {
                val item = p as ChatItem
                val view = target as MultiModeListAdapter
                val path = argument as DialogServices
                // Types 0, 1, 54 and 21 to 24 refresh the adapter. If its dialog is showing,
                // button -2 is enabled only when the client is available and not busy. Type 100
                // closes the adapter once the client is signed out, and other types do nothing.
                when (item.type) {
                    0, 1, 54 -> {
                        view.update()
                        var enable = path.client.isAvailable() && !path.client.isBusy()
                        if (view.isShowing) {
                            view.dialog?.getButton(-2)?.setEnabled(enable)
                        }
                    }
                    100 -> {
                        if (path.client.isSignedOut()) {
                            view.close()
                        }
                    }
                    // Same steps as the first group.
                    21, 22, 23, 24 -> {
                        view.update()
                        var enable = path.client.isAvailable() && !path.client.isBusy()
                        if (view.isShowing) {
                            view.dialog?.getButton(-2)?.setEnabled(enable)
                        }
                    }
                }
            }
            9 -> {
                // A null dialog info does nothing.
                val result = p as InviteDialogInfo?
                val view = target as InviteViewModel
                val path = argument as AppCompatActivity
                result?.let { results ->
                    DialogHelperImpl(view, 9).apply {
                        // Built on the activity in argument. The positive button gets a
                        // DialogClickListener and the negative one a GenericDialogClickListener,
                        // both tied to the invite view model.
                        create(path, null, null, false)
                        title = results.title
                        prepare()
                        setMessage(results.message)
                        setPositiveButton(
                            results.positiveButton,
                            DialogClickListener(9, view, path)
                        )
                        setNegativeButton(
                            results.negativeButton,
                            null,
                            GenericDialogClickListener(view, 3)
                        )
                        show()
                    }
                }
            }
            10 -> {
                val item = p as ProductCategory
                val view = target as Function1<Any?, Any?>
                val path = argument as MutableState<ProductCategory?>
                // The callback sees the chosen category before the state is updated to it.
                view.invoke(item)
                path.value = item
            }
            11 -> {
                // p is a character offset. Only annotations spanning that single position are
                // read, and the first one's item goes to the callback; with none, nothing happens.
                val item = p as Int
                val view = target as DisplayText
                val path = argument as Function1<Any?, Any?>
                (view as AnnotatedMessage).annotatedText.getStringAnnotations(
                    item,
                    item
                ).firstOrNull()?.let { annotation ->
                    path.invoke(annotation.item)
                }
            }
            12 -> {
                val item = p as Call
                val view = target as Message
                // Matches when the call id equals the message sequence, the display name or
                // channel name equals argument ignoring case, and the call is ACTIVE. Null names
                // and a null argument count as empty, so a null argument matches a call with a
                // null or empty display name. Example: argument "Ops" against display name "OPS"
                // compares to 0 and matches.
                return item.getId() == view.getSequence() &&
                    (item.getDisplayName()
                        .orEmpty().compareTo(argument as String? ?: "", true) == 0 ||
                        item.getChannelName()
                            .orEmpty().compareTo(argument as String? ?: "", true) == 0) &&
                    item.getStatus() == CallStatus.ACTIVE
            }
            13 -> {
                val item = p as String
                val view = target as InviteLinkGenerator
                val path = argument as InviteCallback
                // Shortens the link in p; the callback from argument is passed first and the link
                // second.
                view.shortenLink(path, item)
            }
            14 -> {
                val item = p as Uri
                val view = target as UrlHandler
                val path = argument as Activity
                AppServices.logger.info("(DYNAMICLINKUTILS) Fetched dynamic link $item")
                // The URI goes to the sign-in handler together with the activity from argument,
                // with null as the third argument.
                view.handleSignInUri(item, path, null)
            }
            15 -> {
                val item = target as Function1<Any?, Any?>
                val view = argument as ConfigEntry<Any>
                val invoke = item.invoke(p)
                // The function in target maps p, and the config entry is written only when it is
                // not overridden and its local value differs. Example: local value false, mapped
                // value true, not overridden, so the value becomes true. An overridden entry is
                // never changed here.
                if (!view.isOverridden() && view.getLocalValue() != invoke) {
                    view.value = invoke as Any
                }
            }
            16 -> {
                // The dispatch call panel observes its model's active flag: p, the flag, is ignored
                // and the banner is shown or hidden from the model itself.
                val item = target as DispatchCallPanel
                item.updateBannerVisibility(argument as DispatchViewModel2)
            }
            else -> {
                // Handles every caseId other than 0 to 16. A null destination does nothing;
                // otherwise it takes the view's context and is navigated to through the queue
                // controller's navigator.
                val item = p as Destination?
                val view = target as View
                val path = argument as DispatchQueueController
                item?.context = view.getContext()
                item?.let {
                    path.navigator.navigateTo(it)
                }
            }
        }
        // Every branch except case 12 ends here and returns Unit.
        return Unit
    }
}
