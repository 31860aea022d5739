/*
 * Shows the history of one dispatch call on a channel, with a header, an action button and the
 * talk buttons. onCreate reads the call id, channel name and caller names from the launch intent
 * and finishes at once when a needed piece is missing. It then fills dispatchViewModel with the
 * channel, caller and profile image, and builds a DispatchHistoryDialogHelper over the view models
 * and injected services to drive the history view. State flows from the view models are collected
 * into the header, the button and the list adapter. The helper is set active on resume, inactive
 * on pause, and released on destroy.
 */
package com.seldezo.ui.dispatch

import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.account3.AccountManager2
import app.calls2.CallChannel
import app.calls2.UserStub
import app.chat.ChatItem
import app.clock.IntentUtils
import app.contacts.ChannelContact
import app.contacts.UserContact
import app.deeplink.DeepLinkHandler
import app.dispatch.DispatchChannel
import app.dispatch.callhistory.DispatchHistoryDialogHelper
import app.features.Features
import app.inject.Provider2
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.PermissionsManager
import app.ui.UiManager
import app.util2.AppHelpers
import com.google.android.material.sidesheet.a_2
import com.seldezo.ui.CallViewModel
import com.seldezo.ui.ChannelMessagesViewModel
import com.seldezo.ui.ContactMessagesViewModel
import com.seldezo.ui.MessageSpanFormatter
import com.seldezo.ui.ProfileImageView
import com.seldezo.ui.PttButtonsViewModel
import com.seldezo.ui.RoundButton
import dagger.hilt.android.AndroidEntryPoint
import historycleanup.HistoryCleaner
import javax.inject.Inject
import javax.inject.Provider
import account.ActiveAccountHolder
import config.AlertConfig
import config.FirebaseConfig
import core.DisplayNameProvider
import kotlin.reflect.d0_2
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DispatchCallHistoryActivity : Hilt_DispatchCallHistoryActivity() {

    private val historyViewModel: PttButtonsViewModel by viewModels()

    private val dispatchViewModel: CallViewModel by viewModels()

    private val callViewModel: ChannelMessagesViewModel by viewModels()

    private val userViewModel: ContactMessagesViewModel by viewModels()

    /**
     * Stays null when onCreate returns early, which is why the lifecycle methods reach it through
     * ?.
     */
    private var detailsPresenter: DispatchHistoryDialogHelper? = null

    /**
     * Hilt fills the injected fields during super.onCreate, so nothing may read them before that
     * call.
     */
    @Inject
    lateinit var viewStateTextResolver: MessageSpanFormatter

    @Inject
    lateinit var callHistoryFormatter: PermissionsManager

    @Inject
    lateinit var accounts: AccountManager2

    @Inject
    lateinit var historyRetentionIntegration: Provider2<HistoryCleaner>

    @Inject
    lateinit var dynamicLinkHandler: DeepLinkHandler

    @Inject
    lateinit var configHub: AlertConfig

    /**
     * These providers are resolved with get() only once, when the helper is built.
     */
    @Inject
    lateinit var firebaseConfig: Provider<FirebaseConfig>

    @Inject
    lateinit var connectionsSupplier: Provider<ActiveAccountHolder>

    @Inject
    lateinit var contactNameFormatter: Provider<app.ui.ContactNameFormatter>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(Layouts.activity_dispatch_call_history)

        // When d0_2.h is null, the screen closes before reading the intent.
        if (d0_2.h == null) {
            finish()
            return
        }

        intent?.let { launchIntent ->
            val callId = launchIntent.getLongExtra("com.seldezo.ui.dispatch.call_id", -1L)
            val viewModel = dispatchViewModel
            viewModel.historyFilter.callId = callId
            callViewModel.callId = callId

            val channelName = launchIntent.getStringExtra("com.seldezo.ui.dispatch.CHANNEL_NAME")
            if (channelName == null) {
                finish()
                return
            }
            // Null when no channel has that name or it is not a DispatchChannel; the CallChannel
            // check below then finishes the screen.
            val channel = viewModel.client.getCurrent().getContacts().findChannel(channelName) as? DispatchChannel
            viewModel.channel = channel
            // True only when the channel's active call has the requested id. Example: with no
            // active call the left side is null, so null == -1 gives false.
            viewModel.isCurrentCall.value = channel?.getActiveCall()?.getId() == viewModel.historyFilter.callId
            // The view model can outlive this activity, so a job left by an earlier instance is
            // cancelled first, which keeps at most one collector running.
            viewModel.callUpdatesJob?.cancel(null)
            if (channel != null) {
                // Starts only when the channel has both an active call and a calls flow; each
                // emission calls refreshState, and the job lives in viewModelScope rather than the
                // activity.
                channel.getActiveCall()?.let { channel.getCallState()?.getCallsFlow() }?.let { updates ->
                    viewModel.callUpdatesJob = viewModel.viewModelScope.launch {
                        updates.collect { viewModel.refreshState() }
                    }
                }
            }

            viewModel.callerDisplayName = launchIntent.getStringExtra("com.seldezo.ui.dispatch.CALLER_DISPLAY_NAME")
            val userName = launchIntent.getStringExtra("com.seldezo.ui.dispatch.CALL_USER_NAME")
            viewModel.callerUserName = userName
            // Falls back to a UserStub with id 0 and the intent's names when no contact matches
            // the user name.
            val caller = viewModel.client.getCurrent().getContacts().findUserByName(userName)
                ?: UserStub(0, userName, viewModel.callerDisplayName)
            viewModel.caller = caller
            val channelActive = viewModel.channelStateSource.getChannelState().value.isActive()
            viewModel.profileImage = viewModel.profileImageLoader.load(caller, channelActive, true, 0.0f, 0.0f)
            viewModel.refreshState()

            // The helper needs a CallChannel, so any other channel, or none, ends the screen here.
            val call = viewModel.channel as? CallChannel
            if (call == null) {
                finish()
                return
            }
            val detailsPresenter = DispatchHistoryDialogHelper(
                call,
                this,
                dynamicLinkHandler,
                viewModel,
                callViewModel,
                userViewModel,
                uiManager,
                viewStateTextResolver,
                configHub,
                accounts,
                historyRetentionIntegration.get(),
                firebaseConfig.get(),
                connectionsSupplier.get(),
                contactNameFormatter.get(),
                signInManager.get()
            )
            // Kept in the field so onPause, onResume and onDestroy can reach the same instance.
            this.detailsPresenter = detailsPresenter
            detailsPresenter.bindView(findViewById(ViewIds.details_history))
            detailsPresenter.reloadHistory()
            detailsPresenter.attachLayoutListener()
            detailsPresenter.onVisibilityChanged(true)

            // Any emission on closeRequests finishes the screen.
            AppHelpers.launchCollectForActivity(this, viewModel.closeRequests) {
                finish()
            }

            findViewById<Button>(ViewIds.dispatch_action_button).apply {
                setOnClickListener {
                    dispatchViewModel.sendDispatchCallAction()
                }
                // The button's enabled flag and label follow each actionButtonState emission.
                AppHelpers.launchCollectForActivity(this@DispatchCallHistoryActivity, viewModel.actionButtonState) { state ->
                    this.isEnabled = state.isEnabled
                    this.setText(state.labelId)
                }
            }

            findViewById<ImageButton>(ViewIds.dispatch_history_close_button).apply {
                a_2.V(this, "ic_cancel")
                setOnClickListener { finish() }
            }

            val callName = findViewById<TextView>(ViewIds.dispatch_history_call_name)
            val callStatus = findViewById<TextView>(ViewIds.dispatch_history_call_status)
            val profile = findViewById<ProfileImageView>(ViewIds.dispatch_call_history_profile)
            // The title, status text and profile tile are rewritten from each callDetails
            // emission.
            AppHelpers.launchCollectForActivity(this, viewModel.callDetails) { contactDetails ->
                callName.text = contactDetails.title
                callStatus.text = contactDetails.callStatusText.text
                profile.setOnlyTileIcon(contactDetails.image, contactDetails.title)
            }

            with(callViewModel) {
                AppHelpers.launchCollectForActivity(this@DispatchCallHistoryActivity, items) {
                    // While the adapter is null, emitted items are dropped rather than queued.
                    adapter?.setAll(it)
                }
                AppHelpers.launchCollectForActivity(this@DispatchCallHistoryActivity, enabled) { isEnabled ->
                    adapter?.let { adapter ->
                        if (adapter.enabled != isEnabled) {
                            adapter.enabled = isEnabled
                        }
                    }
                }
                AppHelpers.launchCollectForActivity(this@DispatchCallHistoryActivity, showViewMode) { mode ->
                    adapter?.showViewMode = mode
                }
                AppHelpers.launchCollectForActivity(this@DispatchCallHistoryActivity, dividerHeight) { height ->
                    if (itemDecoration.height != height) {
                        itemDecoration.height = height
                    }
                }
            }
            // The provider hands the view model the screen's talk buttons each time it asks.
            historyViewModel.bind(IntentUtils.from(this), call, null) {
                // listOfNotNull gives an empty list when the layout has no textingPttButton.
                listOfNotNull(findViewById<RoundButton>(ViewIds.textingPttButton))
            }

            // Buttons are enabled only for a selected contact that can take part in dispatch calls.
            val contact = viewModel.selectedContact.getSelection().getContact()
            // Example: a dispatch channel that this user can talk on, with the feature on, no
            // active call and a signed-in account, gives true without asking talkPermissions; a
            // user contact that cannot receive dispatch gives false at once.
            val buttonsEnabled = if (contact != null &&
                (contact !is UserContact || contact.canReceiveDispatch() && Features.isDispatchEnabled())
            ) {
                if (contact is ChannelContact && contact.isDispatch() &&
                    (!viewModel.canTalk(contact) || !Features.isDispatchEnabled() ||
                        contact.hasActiveCall() && !contact.isCallOwner())
                ) {
                    false
                } else {
                    (viewModel.signInManager.isSignedIn() || viewModel.signInManager.isSigningIn()) &&
                        (contact is ChannelContact && contact.isDispatch() || viewModel.talkPermissions.get().canSendTo(contact, false))
                }
            } else {
                false
            }
            historyViewModel.setButtonsEnabled(buttonsEnabled)
            historyViewModel.setHoldMode(IntentUtils.from(this))
        } ?: run {
            finish()
            return
        }
    }

    override fun onBroadcastEvent(message: ChatItem) {
        super.onBroadcastEvent(message)
        // Only items of type 25 make the talk buttons recompute their states, with false.
        if (message.type == 25) {
            historyViewModel.updateButtonStates(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper's views and then clears its input; both are skipped when onCreate
        // ended early.
        detailsPresenter?.releaseViews()
        detailsPresenter?.clearInput()
    }

    /** The grant that talking back from this screen needs: the microphone. */
    inner class Permissions {
        fun hasRequired(): Boolean = callHistoryFormatter.hasMicrophonePermission()
    }

    /**
     * Created with the activity, but hasRequired reads an injected field, so it is only usable
     * after injection.
     */
    val permissions = Permissions()

    /** Asks for the microphone again, so that the screen can talk back. */
    fun handleMissingPermissions() {
        requestPermissions(false, setOf(android.Manifest.permission.RECORD_AUDIO), null)
    }

    override fun onPause() {
        super.onPause()
        // The helper is active only between onResume and onPause.
        detailsPresenter?.setActive(false)
    }

    override fun onResume() {
        super.onResume()
        detailsPresenter?.setActive(true)
    }
}
