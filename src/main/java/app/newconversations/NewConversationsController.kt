/*
 * Tracks voice conversations that resume after a quiet period, keeping one notification, contact
 * badge and analytics record per contact ID until the conversation is dismissed. Incoming messages
 * enter through onMessage, which stamps the interaction time and opens a conversation once the gap
 * exceeds the configured timeout; later voice messages are appended to it. Sent messages, notifier
 * events, loading-flow changes and bus code 181, collected in start, all end in dismiss. Adding
 * and dismissing a conversation finish with updateBadge, which republishes both counts, and every
 * change to the conversations map happens while holding that map's lock.
 */
package app.newconversations

import app.analytics.KeyedAnalyticsSink
import app.bus.CodeEventSource
import app.clock.Clock
import app.contacts.ChannelNavigator
import app.contacts.Contact
import app.contacts.ContactBadge
import app.contacts.ContactRepository
import app.core.SessionStateHolder
import app.dispatch2.ConfigEntry
import app.imagecache.ResourceNode
import app.messages.Message2
import app.messages.VoiceInMessage
import app.notifications.NotificationState
import app.photo.ImageUtils
import app.profile.AvatarRenderer
import app.ui.LogSink
import app.ui.UiManager
import app.util2.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import java.util.HashMap
import java.util.concurrent.TimeUnit

class NewConversationsController(
    val notifier: ConversationNotifier,
    val profileImageHelper: AvatarRenderer,
    val chatFactory: SessionStateHolder,
    val interactionTimeoutMinutes: ConfigEntry<*>,
    val channelNavigator: ChannelNavigator?,
    val contacts: ContactRepository,
    val logger: LogSink?,
    val analytics: KeyedAnalyticsSink?,
    val pttBus: CodeEventSource,
    val uiManager: UiManager,
    val enabled: Boolean
) : NewConversations {

    /**
     * Open conversations keyed by contact ID; each mutation synchronizes on this map.
     */
    val conversations = HashMap<String, Conversation>()
    /**
     * Last interaction time per contact ID, stamped on incoming messages, sent messages and
     * contact interactions; onMessage measures the quiet period from it.
     */
    val lastInteractionTimes = HashMap<String, Long>()
    /**
     * Open conversations minus the one on screen, so the badge skips a conversation the user is
     * already viewing.
     */
    val badgeCountState: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Total open conversations, regardless of which contact is on screen.
     */
    val newConversationCount: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Contact whose conversation is on screen; set and cleared by ConversationEventHandler and
     * read by updateBadge.
     */
    var activeContactId: String? = null
    /**
     * Holds the collectors launched by start; null while stopped.
     */
    var scope: CoroutineScope? = null

    override val count: Int
        get() = conversations.size

    override val countFlow: Flow<Int>
        get() = newConversationCount

    override val badgeCountFlow: Flow<Int>
        get() = badgeCountState

    override val badgeCount: Int
        get() = badgeCountState.value

    /**
     * A null ID never matches, so updateBadge treats no active contact as nothing on screen.
     */
    override fun hasConversation(contactId: String?): Boolean {
        synchronized(conversations) {
            return contactId != null && conversations[contactId] != null
        }
    }

    override fun onContactInteraction(contactId: String) {
        lastInteractionTimes[contactId] = Clock.now()
    }

    /**
     * Returns true only when a voice message opens a new conversation, or arrives after the
     * timeout for a contact that already has one.
     */
    override fun onMessage(message: Message2): Boolean {
        if (message.getContact().isInitialized && enabled) {
            return false
        }
        synchronized(conversations) {
            val id = message.getContact().getId()
            if (id.length == 0) {
                logger?.error("(NEW CONVERSATIONS) Unable to handle new conversation for contact without ID")
                return false
            }
            // The time is stamped before the type check, so non-voice messages also restart the
            // quiet period. For a contact never seen, prevTime is 0, so the gap is the clock
            // reading itself and lastKnownTimeout stays null.
            val curTime = Clock.now()
            val prevTime = lastInteractionTimes[id] ?: 0L
            val convoTimeout = curTime - prevTime
            val lastKnownTimeout = lastInteractionTimes[id]?.let { curTime - it }
            lastInteractionTimes[id] = curTime
            if (message !is VoiceInMessage) {
                return false
            }
            // An existing conversation gets the message appended unless an equal one is already
            // there, and its notification is re-shown even when the method then returns false.
            var convo = conversations[id]
            if (convo != null) {
                val convoMessage = ConversationMessage(message,
                    chatFactory.constructChildItemDisplayName(message))
                if (!convo.messages.contains(convoMessage)) {
                    convo.messages.add(convoMessage)
                }
                notifier.showNotification(convo)
            }
            // Example: a timeout of 10 becomes 600000 ms; a gap of 300000 ms returns false below,
            // while a gap of 900000 ms continues.
            var configTimeout = interactionTimeoutMinutes.value
            // Only a message after a quiet period longer than the timeout starts a new conversation
            if (convoTimeout <= TimeUnit.MILLISECONDS.convert((configTimeout as Number).toInt().toLong(),
                    TimeUnit.MINUTES)) {
                return false
            }
            // A gap past the timeout on an existing conversation counts as handled without opening
            // a second one.
            if (convo != null) {
                return true
            }
            var account = profileImageHelper.createAvatar(
                message.getContact(), true, true, 0f, 0f)
            // A contact without a name aborts here, after the avatar was already created, and
            // nothing is stored.
            val contactName = message.getContact().name ?: return false
            val displayName = chatFactory.constructNotificationTitleDisplayName(
                contactName, message, false, false)
            convo = Conversation(id, arrayListOf(ConversationMessage(
                message,
                chatFactory.constructChildItemDisplayName(message))), account, displayName)
            // Records the gap since the previous interaction, null for a first contact, for the
            // analytics event sent when the conversation ends.
            convo.prefs.addProperty("new_convo_timeout", lastKnownTimeout)
            notifier.showNotification(convo)
            conversations[id] = convo
            // dismiss removes a badge with this same code and text, so the two must stay in step.
            message.getContact().addBadge(ContactBadge(0, "new_conversations_talk_badge_text"))
            updateBadge()
            return true
        }
    }

    /**
     * Stamping the time first means a reply also restarts the quiet period for the next incoming
     * message.
     */
    override fun onMessageSent(toContactId: String) {
        lastInteractionTimes[toContactId] = Clock.now()
        dismiss(toContactId, NotificationState.MESSAGE_SENT)
    }

    override fun dismissAll() {
        synchronized(conversations) {
            conversations.values.forEach { notifier.dismissNotification(it.conversationId) }
            clear()
        }
    }

    /**
     * Each conversation's analytics event is sent before the map is emptied, so its active_time
     * covers its whole life.
     */
    override fun clear() {
        synchronized(conversations) {
            conversations.values.forEach {
                notifier.dismissNotification(it.conversationId)
                logAnalytics(it)
            }
            conversations.clear()
        }
    }

    /**
     * Swaps in the finished avatar and re-shows the notification; images for contacts without an
     * open conversation are ignored.
     */
    override fun onImageReady(image: ResourceNode, contact: Contact) {
        synchronized(conversations) {
            val convo = conversations[contact.getId()] ?: return
            convo.account = image
            notifier.showNotification(convo)
        }
    }

    /**
     * Each call builds a fresh scope; stop cancels it, ending all three collectors together.
     */
    override fun start() {
        val newScope = ImageUtils.createDefaultAppScope()
        // Handler kind 0 handles notifier state, kind 1 the loading flow, and kind 2 the bus code.
        // The ignored-conversation flow starts at null; handler kind 0 takes only conversations.
        AppHelpers.collectWith(newScope, kk.c0_2(notifier.conversations.filterNotNull(), 3), ConversationEventHandler(this, 0))
        AppHelpers.collectWith(newScope, uiManager.getLoadingFlow(), ConversationEventHandler(this, 1))
        AppHelpers.collectWith(newScope, pttBus.codeFlow(181), ConversationEventHandler(this, 2))
        scope = newScope
    }

    override fun stop() {
        scope?.let { it.cancel(null) }
        scope = null
    }

    /**
     * The badge is removed whether or not a conversation exists, so a stray badge is still cleared
     * and logged. For a real conversation the notification state and its analytics name are stored
     * before the event is sent and the notification dismissed.
     */
    fun dismiss(id: String, notificationState: NotificationState) {
        synchronized(conversations) {
            val convo = conversations.remove(id)
            val contact = contacts.findContactById(id)
            val hadBadge = contact?.removeBadge(ContactBadge(0, "new_conversations_talk_badge_text"))
            if (convo != null) {
                if (hadBadge != true) {
                    logger?.error("(NEW CONVERSATIONS) Dismissed new conversation but unable to remove badge.")
                }
                convo.notificationState = notificationState
                convo.prefs.addProperty("method", notificationState.analyticsName)
                logAnalytics(convo)
                notifier.dismissNotification(id)
                updateBadge()
            } else if (hadBadge == true) {
                logger?.error("(NEW CONVERSATIONS) Had no new conversation for ${contact!!.name} but still had a badge.")
            }
        }
    }

    /**
     * Writes active_time, the time since createdAt, into the conversation's own prefs, so the
     * event also carries properties added earlier such as new_convo_timeout and method.
     */
    fun logAnalytics(convo: Conversation) {
        val attrs = convo.prefs
        attrs.addProperty("active_time", Clock.now() - convo.createdAt)
        if (analytics == null) {
            logger?.info("(NEW CONVERSATIONS) Unable to log analytics $attrs")
            return
        }
        analytics.sendEvent(attrs)
    }

    /**
     * Example: three open conversations including the active contact's give a badge of 2 and a
     * count of 3; with no active contact both are 3.
     */
    fun updateBadge() {
        val isDisplayingConversation = hasConversation(activeContactId)
        if (isDisplayingConversation) {
            badgeCountState.value = conversations.size - 1
        } else {
            badgeCountState.value = conversations.size
        }
        newConversationCount.value = conversations.size
    }
}
