/*
 * Wraps a NewConversations as a plug-in: the host's chat events are forwarded to it, and bus codes
 * collected in start route message-sent, contact-interaction and stop signals through
 * ChatEventHandler. Two counters are exposed: badgeCount, published as both countFlow and
 * errorFlow, and countFlowState, published as signalFlow; BadgeCountConsumer writes both. stop
 * cancels the scope, dismisses and stops the conversations, detaches them and releases avatar
 * resources.
 */
package app.newconversations

import app.audio.SwitchLambda2
import app.messages.Message2
import app.messages.OutgoingMessage
import app.messages.VoiceOutEndEvent
import app.notifications.NotificationItemFactory
import app.plugins2.ChatEventListener
import app.plugins2.CountProvider
import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment
import app.plugins2.PlugInStateProvider
import app.plugins2.SignalProvider
import app.profile.AvatarRenderer
import com.seldezo.ui.ProfileImageFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NewConversationsFeature(
    val activity: ProfileImageFactory,
    val profileImages: AvatarRenderer,
    val contactType: Int,
    val isGroup: Boolean,
    val isEnabled: Boolean
) : PlugIn, CountProvider, PlugInStateProvider, SignalProvider, ChatEventListener {

    val badgeCount: MutableStateFlow<Int> = MutableStateFlow(0)
    lateinit var environment: PlugInEnvironment
    var scope: CoroutineScope? = null
    var conversations: NewConversations? = null
    /**
     * Same object as badgeCount, so errorFlow and countFlow emit identical values.
     */
    val badgeCountFlow: MutableStateFlow<Int> = badgeCount
    val countFlowState: MutableStateFlow<Int> = MutableStateFlow(0)

    override val countFlow: StateFlow<Int>
        get() = badgeCount

    /**
     * Reads the conversations' own badge count rather than badgeCount, and is false when no
     * conversations are attached.
     */
    override val isBusy: Boolean
        get() = (conversations?.badgeCount ?: 0) > 0

    override val signalFlow: Flow<Int>
        get() = countFlowState

    override val errorFlow: Flow<Int>
        get() = badgeCountFlow

    override fun onMessage(message: Message2) {
        conversations?.onMessage(message)
    }

    override fun onStreamEnd(end: VoiceOutEndEvent) {
        conversations?.onMessageSent(end.contact.getId())
    }

    override fun onTextMessage(message: OutgoingMessage) {
        conversations?.onMessageSent(message.contact.getId())
    }

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment
        // The avatars of the conversations' notifications are made at the size the app passes in.
        profileImages.setImageSize(null, contactType)
        val bus = environment.images
        bus.collectCodes(intArrayOf(1), SwitchLambda2(24, this, environment))
        bus.collectCodes(intArrayOf(71), ChatEventHandler(this, 0))
        bus.collectCodes(intArrayOf(170), ChatEventHandler(this, 1))
        bus.collectCodes(intArrayOf(142), ChatEventHandler(this, 2))
        // onComplete runs synchronously once all four subscriptions are registered.
        onComplete()
    }

    /**
     * stop reads environment, which only start assigns; since the property is lateinit, calling
     * stop first throws.
     */
    override fun stop() {
        scope?.let { it.cancel(null) }
        scope = null
        // dismissAll runs before stop, so the conversations are dismissed and their analytics sent
        // before their collectors are cancelled.
        conversations?.let {
            it.dismissAll()
            it.stop()
        }
        conversations = null
        profileImages.release()
        environment.messageQueue.setButtonsListener(NotificationItemFactory(environment.callManager, 1))
    }
}
