/*
 * Drives the round push-to-talk buttons that itemsProvider supplies. Press and enable changes
 * become startTalking and stopTalking calls on the voice controller, and knob turns become
 * per-user gain on the service client. updateButtonStates works out one microphone state and
 * pushes it to all buttons. Results for the UI go out through the MutableSharedFlows, emitted from
 * blocks launched in viewModelScope. Buttons only receive listeners in bind; onCleared removes
 * them along with the call monitor listener that init registers.
 */
package com.seldezo.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.PttButtonListener
import app.account2.Account2
import app.account2.ButtonRegistry
import app.account2.ButtonType
import app.account2.ButtonKeyDispatcher
import app.contacts.ChannelNavigator
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.ContactDetails
import app.contacts.Group2
import app.dispatch2.ConfigStore
import app.localization.LocalizedStrings
import app.messages.ServiceClient
import app.messages.VoiceController
import app.clock.LoadRequest
import app.ui.AppController
import app.ui.LogSink
import app.ui.PermissionsManager
import app.ui.SignInManager
import app.ui.ChatEventListener
import app.actions.CallMonitor
import app.actions.CallMonitorListener
import app.di.DelegateProvider
import app.photo.ImageUtils
import app.core3.Provider2
import app.ui.ColorIds
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PttButtonsViewModel(
    val config: ConfigStore,
    val languageManager: LocalizedStrings,
    val messageEnvironment: ServiceClient,
    val logger: LogSink,
    val pttKeyProcessor: ButtonKeyDispatcher,
    val coreButtons: ButtonRegistry,
    val permissions: PermissionsManager,
    val messageManagerProvider: DelegateProvider,
    val selectedContactProvider: Provider2,
    val uiManagerProvider: Provider2,
    val contactSelector: ChannelNavigator,
    val signInManager: SignInManager,
    val alerterProvider: Provider2,
    val phoneCallStateMonitor: CallMonitor,
    val pttAnalytics: PttButtonListener,
    val userVolumeUseCase: UserTextFormatter
) : ViewModel(), RoundButton.RoundButtonListener, RoundButton.KnobListener, CallMonitorListener {

    /**
     * These flows have no replay, so anything emitted while no collector is active is never
     * delivered later.
     */
    val talkStartEvents = MutableSharedFlow<Any>()
    val talkStopEvents = MutableSharedFlow<Any>()
    val muteEvents = MutableSharedFlow<Any>()
    val alertEvents = MutableSharedFlow<Any>()
    val audioEvents = MutableSharedFlow<Any>()
    val statusEvents = MutableSharedFlow<Any>()
    val sessionEvents = MutableSharedFlow<Any>()
    val volumeEvents = MutableSharedFlow<Any>()
    /**
     * Reset when a phone call blocks a press.
     */
    val pressTracker = LoadRequest()

    /**
     * Null until bind runs and again after onCleared; getButtons then returns an empty list.
     */
    var itemsProvider: (() -> List<RoundButton>?)? = null
    var selectedContact: Contact? = null
    var selectedGroup: ChannelUser? = null
    /**
     * Replaced on each updateButtonStates call and applied to every button there.
     */
    var buttonState: MicState = ReadyMicrophoneState(MicrophoneType.MIC_AVAILABLE)

    init {
        phoneCallStateMonitor.addListener(this)
    }

    /**
     * An emit block is launched on every enable change. A second, true emit follows when the last
     * button is removable or the button is being disabled. Removable mode collects the disabled
     * text and never starts talking. Otherwise, enabling during a phone call resets the tracker,
     * dismisses the alert and reports a block. With no call and the last button not active, the
     * log labels the press hold-to-talk and talking starts.
     */
    override fun onEnabledChanged(sender: RoundButton, v: Boolean) {
        this.pttAnalytics.onPress(null)
        viewModelScope.launch { FlowEmitCoroutine(this@PttButtonsViewModel).run() }
        
        // The !! throws if the registry has no last button; every handler in this class assumes
        // that one exists.
        val lastButton = this.coreButtons.getLastButton()!!
        if (lastButton.isRemovable() || !v) {
            viewModelScope.launch(block = FlowEmitTrue(this))
        }

        if (lastButton.isRemovable()) {
            viewModelScope.launch { DisabledButtonTextCollector(this@PttButtonsViewModel).collect() }
        } else if (v) {
            if (this.phoneCallStateMonitor.isActive) {
                this.pressTracker.reset()
                val dismisser = ((alerterProvider.get() as ChatEventListener))
                dismisser.onDismiss()
                
                viewModelScope.launch(block = EmitTrueCoroutine(this))
                this.pttAnalytics.onBlocked(null, null)
            } else if (!lastButton.isActive()) {
                this.logger.info("Message begin (touch, hold to talk)")
                val btnType = sender.getButtonType()
                this.startTalking(btnType)
            }
        }
    }

    override fun onCallStateChanged(monitor: CallMonitor, v1: Boolean) {
        // Any call state change recomputes the states, including the receiving-side check, because
        // false is passed.
        this.updateButtonStates(false)
    }

    /**
     * The pressed value itself is not read. For a non-removable last button in active (toggle)
     * mode, a press ends a current message or starts a new one. In any other non-removable case, a
     * press change ends hold-to-talk. Removable mode only launches the state emit.
     */
    override fun onPressedChanged(sender: RoundButton, v: Boolean) {
        viewModelScope.launch(block = EmitStateJob(this))
        val lastButton = this.coreButtons.getLastButton()!!
        if (!lastButton.isRemovable()) {
            if (lastButton.isActive()) {
                val messageSession = this.getMessageSession()
                val currentItem = messageSession?.getCurrentMessage()
                if (currentItem != null) {
                    this.logger.info("Message end (touch, toggle)")
                    this.stopTalking()
                } else {
                    this.logger.info("Message begin (touch, toggle)")
                    val btnType = sender.getButtonType()
                    this.startTalking(btnType)
                }
            } else {
                this.logger.info("Message end (touch, hold to talk)")
                this.stopTalking()
            }

            // Only logs; the headset processor is not changed here.
            if (this.pttKeyProcessor.isActive()) {
                this.logger.info("Headset button was reset by the screen button")
            }
        }
    }

    override fun onKnobPositionChanged(button: RoundButton, v: Double) {
        // Gain is minus twenty times the knob position, rounded; for example, position 0.35 gives
        // -7. canEnterKnobMode uses the inverse mapping, -volume/20. The button data holds the
        // user name, and non-String data skips the volume change.
        val gain = -ImageUtils.roundToInt(v * 20.0)
        val data = button.getData()
        val valId: String? = if (data is String) {
            data
        } else {
            null
        }
        
        if (valId != null) {
            this.messageEnvironment.adjustVolume(valId, gain)
        }
    }

    override fun onKnobModeEnded(button: RoundButton) {
        val position = button.getCurrentKnobPosition()
        // Applies the final position with the same mapping used while turning, then launches the
        // clear-state block even when no name was set.
        val gain = -ImageUtils.roundToInt(position * 20.0)
        val data = button.getData()
        val valId: String? = if (data is String) {
            data
        } else {
            null
        }
        
        if (valId != null) {
            this.messageEnvironment.adjustVolume(valId, gain)
        }
        viewModelScope.launch(block = ClearStateCollector(this))
    }

    fun getButtons(): List<RoundButton> {
        // toList copies the provider's list, so loops work on a snapshot.
        return this.itemsProvider?.invoke()?.toList() ?: emptyList()
    }

    fun getMessageSession(): VoiceController? {
        return this.messageManagerProvider.get() as VoiceController?
    }

    fun bind(isLight: Boolean, selectedContact: Contact?, selectedGroup: ChannelUser?, itemsProvider: (() -> List<RoundButton>?)?) {
        this.selectedContact = selectedContact
        this.selectedGroup = selectedGroup
        // The provider must be stored before getButtons, which reads it.
        this.itemsProvider = itemsProvider
        val buttons = this.getButtons()
        for (button in buttons) {
            val context = button.getContext()
            val colorRes = if (isLight) ColorIds.selector_background_focused_light else ColorIds.selector_background_focused_dark
            val color = ContextCompat.getColor(context, colorRes)
            button.setPlateFocusedColor(color)
            button.setListener(this)
            // Small talk mode buttons get the focus color and press listener but no knob. The
            // others get 20 units per revolution, the same factor of 20 used in the gain mapping.
            if (!button.smallTalkMode) {
                button.setUnitsPerRevolution(20)
                button.setKnobListener(this)
            }
        }
    }

    /**
     * Synchronized on this view model, together with stopTalking. A request is sent only when an
     * owner contact exists and the sign-in manager reports SSO required or existing accounts. The
     * contact must also be a handset or a recipient the service can send to. Content descriptions
     * are refreshed and the emit block is launched in every case.
     */
    @Synchronized
    fun startTalking(buttonType: ButtonType) {
        val ownerContact = this.contactSelector.selectionState.getOwnerContact()
        val lastButton = this.coreButtons.getLastButton()!!
        if (ownerContact != null) {
            val isSigned = this.signInManager.isSsoRequired()
            if (isSigned || this.signInManager.hasAccounts()) {
                val isHandset = ownerContact.isHandset()
                val canSend = isHandset || this.messageEnvironment.canSendTo(ownerContact, false)
                if (canSend) {
                    this.sendTalkRequest(buttonType, lastButton, ownerContact)
                }
            }
        }

        this.updateContentDescriptions()
        viewModelScope.launch(block = EmitCoroutine(this))
    }

    /**
     * Returns false while the service is sending or when no name resolves. For ContactDetails the
     * record name is used; for Group2, the sender that resolveSender finds for the selected
     * member. The stored volume positions the knob, so volume -7 gives 0.35. The formatted label
     * is passed to the launched block through initialResult. The name is stored as button data
     * even when null, which clears the name the knob handlers would use.
     */
    override fun canEnterKnobMode(button: RoundButton): Boolean {
        val record = this.selectedContact
        val service = this.messageEnvironment
        var name: String? = null
        if (!service.isSending()) {
            val initialResult = Ref.ObjectRef<CharSequence?>()
            name = if (record != null) {
                if (record is ContactDetails) {
                    val recordName = record.name
                    initialResult.element = recordName?.let { this.userVolumeUseCase.formatUsername(it, button.highlighted) }
                    recordName
                } else if (record is Group2) {
                    val userRecord = this.userVolumeUseCase.resolveSender(this.contactSelector.selectionState.getChannelUser(), this.selectedGroup, record.getSelectedMember())
                    if (userRecord != null) {
                        val userName = userRecord.getName()
                        initialResult.element = this.userVolumeUseCase.formatUser(userRecord, button.highlighted)
                        userName
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }

            if (name != null) {
                val volume = service.getVolume(name)
                this.logger.info("Start gain for $name is $volume")
                val pos = -(volume.toDouble()) / 20.0
                button.setKnobPosition(pos)
                viewModelScope.launch(block = ShowStateSuspendLambda(this, initialResult))
            }
        }
        button.setData(name)
        return name != null
    }

    /**
     * Synchronized with startTalking. The stop event is emitted even when there is no session to
     * release.
     */
    @Synchronized
    fun stopTalking() {
        val messageSession = this.getMessageSession()
        messageSession?.releaseSession()
        this.updateContentDescriptions()
        viewModelScope.launch(block = StopTalkingEmitJob(this))
    }

    /**
     * Starts from Ready, with microphone availability taken from the call monitor. The other
     * states are only possible when the owner contact is encrypted. A current unencrypted message
     * from an allowed author gives Connecting or Sending. If v is false and the state is still
     * Ready, an allowed current session gives TranslatingMode for audio, Receiving for an image,
     * and Ready otherwise.
     */
    fun updateButtonStates(v: Boolean) {
        val v2 = this.phoneCallStateMonitor.isActive
        val micType = if (v2) MicrophoneType.MIC_NOT_AVAILABLE else MicrophoneType.MIC_AVAILABLE
        this.buttonState = ReadyMicrophoneState(micType)
        val messageSession = this.getMessageSession()
        if (messageSession != null) {
            val selectionState = (this.selectedContactProvider.get() as ChannelNavigator).selectionState
            val ownerContact2 = selectionState.getOwnerContact()
            if (ownerContact2 != null && ownerContact2.isEncrypted) {
                val currentItem = messageSession.getCurrentMessage()
                if (currentItem != null && !currentItem.isEncrypted()) {
                    val isAuthorAllowed = messageSession.isAuthorAllowed(currentItem.getContact(), currentItem.getSubchannel(), currentItem.getChannelUser(), null, selectionState)
                    if (isAuthorAllowed) {
                        this.buttonState = if (currentItem.isConnecting()) {
                            ConnectingState(micType)
                        } else {
                            SendingState(micType)
                        }
                    }
                }
                
                if (!v) {
                    val state = this.buttonState
                    if (state is ReadyMicrophoneState) {
                        val currentSessionOrNull = messageSession.getCurrentSessionOrNull()
                        if (currentSessionOrNull != null) {
                            val chatItem = currentSessionOrNull
                            val isAuthorAllowed2 = messageSession.isAuthorAllowed(chatItem.getOwner(), chatItem.getLabel(), chatItem.getPlan(), chatItem.getRecipient(), selectionState)
                            if (isAuthorAllowed2) {
                                this.buttonState = if (chatItem.isAudio()) {
                                    TranslatingMode.INSTANCE
                                } else if (chatItem.isImage()) {
                                    ReceivingState(micType)
                                } else {
                                    ReadyMicrophoneState(micType)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Meter and touch tracking apply only to buttons not in small talk mode; touch tracking is
        // turned off while the service is sending.
        val showMeterVal = this.config.showMeterFlow.value
        val touchTracking = !this.messageEnvironment.isSending()
        val buttons = this.getButtons()
        for (button in buttons) {
            button.setState(this.buttonState)
            if (!button.smallTalkMode) {
                button.showMeter = showMeterVal
                button.touchTracking = touchTracking
            }
        }
    }

    /**
     * account is the registry's last button, as passed by startTalking.
     */
    fun sendTalkRequest(buttonType: ButtonType, account: Account2, ownerContact: Contact) {
        val messageSession = this.getMessageSession()
        val currentItem = messageSession?.getCurrentMessage()
        // Acts only when no item is in progress. The contact's screen opens before sending; without
        // the microphone permission, the error alert replaces the send.
        if (currentItem == null) {
            val controller = this.uiManagerProvider.get() as AppController
            controller.showHistoryScreen(ownerContact)
            
            if (this.permissions.hasMicrophonePermission()) {
                val selector = this.selectedContactProvider.get() as ChannelNavigator
                val channelName = selector.selectionState.getChannelName()
                
                val selector2 = this.selectedContactProvider.get() as ChannelNavigator
                val channelUser = selector2.selectionState.getChannelUser()
                
                val session = this.getMessageSession()
                // The session is fetched again here; if the provider now returns null, nothing is
                // requested.
                session?.getSessionForButton(buttonType, account, ownerContact, channelName, channelUser)
            } else {
                val alerter = (this.alerterProvider.get() as ChatEventListener)
                alerter.runOnUi(null)
                viewModelScope.launch(block = EmitFlowCoroutine(this))
            }
        }
    }

    fun updateAnimation(q: app.ui.ButtonHandler?, v: Boolean) {
        val buttons = this.getButtons()
        for (button in buttons) {
            if (!button.smallTalkMode) {
                // Animation is on only when v is true and the handler is TALK.
                button.setAnimationEnabled(v && q == app.ui.ButtonHandler.TALK)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        val buttons = this.getButtons()
        for (button in buttons) {
            // Both listeners are detached before itemsProvider is cleared, because getButtons
            // returns nothing once it is null.
            button.setListener(null)
            button.setKnobListener(null)
        }
        this.itemsProvider = null
        this.phoneCallStateMonitor.removeListener(this)
    }

    fun setHoldMode(v: Boolean) {
        val isActive = this.coreButtons.getLastButton()!!.isActive()
        val buttons = this.getButtons()
        for (button in buttons) {
            // highlighted is what canEnterKnobMode passes to the name formatter. In active mode,
            // moving outside the button's bounds cancels the click.
            button.highlighted = v
            button.invalidate()
            button.setMovingOutsideBoundsCancelsClick(isActive)
        }
    }

    fun updateContentDescriptions() {
        val isActive = this.coreButtons.getLastButton()!!.isActive()
        val buttons = this.getButtons()
        for (button in buttons) {
            val view: View = button
            val lang = this.languageManager
            // In active mode the description says whether a press would end or start a message;
            // otherwise the generic push-to-talk text is used.
            if (isActive) {
                val messageSession = this.getMessageSession()
                val stringId = if (messageSession?.getCurrentMessage() != null) {
                    "details_talk_end"
                } else {
                    "details_talk_start"
                }
                view.setContentDescription(lang.getString(stringId))
            } else {
                view.setContentDescription(lang.getString("details_ptt"))
            }
        }
    }

    fun setButtonsEnabled(v: Boolean) {
        val buttons = this.getButtons()
        for (button in buttons) {
            if (!v) {
                // Disabling clears the pressed state before focus, click and enable are turned
                // off.
                button.setPressed(false)
            }
            button.setFocusable(v)
            button.setClickable(v)
            button.setEnabled(v)
            
            val lastButton = this.coreButtons.getLastButton()!!
            val isRemovable = lastButton.isRemovable()
            // Every button gets the action-disabled flag from the last button's removable state,
            // whatever the value of v.
            button.setActionDisabled(isRemovable)
        }
    }
}
