/*
 * Keeps one contact's message list and turns it into a Counter: the total count, the anchor's
 * index and how many messages follow the last read one. It registers as the contact manager's
 * interceptor when built and unregisters when cleared. The load, add and update callbacks each
 * launch a task in viewModelScope that receives this view model. Indexes come from
 * ParseUtils.lowerBoundIndex with messageResolver, which compares by time.
 */
package com.seldezo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clock.Comparator2
import app.contacts.Contact
import app.contacts.ContactManager
import app.contacts.ContactMessageListener
import app.core3.ParseUtils
import app.history3.MessageItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ContactMessagesViewModel(val contactManager: ContactManager) : ViewModel(),
    ContactMessageListener {

    /**
     * While this is null, clearSelection releases nothing and both loadMessages and
     * loadPreviousMessage do nothing.
     */
    @JvmField var contact: Contact? = null

    /**
     * While false, tryHandleMessage declines every message, and the anchor index and new count in
     * the state stay 0.
     */
    var autoScroll: Boolean = false

    /** 锁定到此消息 */
    var anchorMessage: MessageItem? = null

    /** 跟踪上次看到的消息； */
    var lastReadMessage: MessageItem? = null

    /** 要滚动到的消息 ID */
    var pendingMessageId: Long? = null

    @JvmField val messages: ArrayList<MessageItem> = ArrayList()

    val seenMessages: MutableSet<MessageItem> = mutableSetOf()

    @JvmField val selectedMessages: MutableSet<MessageItem> = mutableSetOf()

    /** 正在加载  */
    val pendingMessages: MutableSet<MessageItem> = mutableSetOf()

    val messageCache: MutableMap<Any, Any> = LinkedHashMap()

    /** The ids of the messages taken into the list; registerMessageId takes each id once. */
    val messageIds: MutableSet<Long> = HashSet()

    /** Takes a message's id for the list: false when the list already took it. */
    fun registerMessageId(id: Long?): Boolean = id == null || messageIds.add(id)

    /**
     * Starts at Counter(0, 0, 0) and is assigned only by updateUiStateIfRequired, and only when a
     * count changed.
     */
    val uiStateFlow = MutableStateFlow(
        Counter(0, 0, 0)
    )

    val uiState: StateFlow<Counter> = uiStateFlow

    /** Orders messages by time, oldest first, so the anchor's index counts the messages before it. */
    private val messageResolverLazy = lazy { Comparator2 { a, b -> (a as MessageItem).time.compareTo((b as MessageItem).time) } }

    val messageResolver: Comparator2 by messageResolverLazy

    /**
     * Registering here means callbacks can arrive as soon as the object exists, and onCleared
     * removes the registration.
     */
    init {
        contactManager.addInterceptor(this)
    }

    override fun onCleared() {
        super.onCleared()
        contactManager.removeInterceptor(this)
        messageCache.clear()
        messages.clear()
        seenMessages.clear()
        messageIds.clear()
    }

    /**
     * Each callback only launches its task in viewModelScope, so pending work ends when the view
     * model is cleared.
     */
    override fun onMessagesLoaded(contact: Contact, messages: List<MessageItem>) {
        viewModelScope.launch(block = MessagesLoadedTask(contact, this, messages))
    }

    override fun onMessageAdded(contact: Contact, message: MessageItem) {
        viewModelScope.launch(block = MessageAddedTask(contact, this, message))
    }

    override fun onMessageUpdated(contact: Contact, message: MessageItem) {
        viewModelScope.launch(block = MessageUpdatedTask(contact, this, message))
    }

    /** Whether unread items of this type become indicators: the tracked (playable) types. */
    fun isTrackedType(type: Int): Boolean = type == 1 || type == 2 || type == 8 || type == 0x200 || type == 0x1000

    /**
     * A null pendingMessageId and any negative id both count as 0. For example, a null pending id
     * with id -5 compares max(0,0) with max(-5,0) and returns true.
     */
    fun isPendingMessage(id: Long): Boolean {
        val pendingMessageId = pendingMessageId
        return Math.max(pendingMessageId ?: 0L, 0L) == Math.max(id, 0L)
    }

    override fun tryHandleMessage(
        contact: Contact,
        message: MessageItem,
        defaultHandler: () -> Unit,
    ): Boolean {
        // Claims the message only when autoScroll is on and the message belongs to the current
        // contact. Returning true hands it, together with defaultHandler, to an
        // IncomingMessageTask, and false leaves it to the caller.
        if (autoScroll && contact.equalsContact(this.contact)) {
            viewModelScope.launch(block = IncomingMessageTask(contact, this, message, defaultHandler))
            return true
        }
        return false
    }

    /** 加载锚定消息之前的消息 */
    fun loadPreviousMessage(): MessageItem? {
        // Loads the messages that sort before the anchor and returns the last of them, or null
        // without a contact, an anchor or an earlier message. For example, times 10, 20 and 30
        // with the anchor at 30 give endIndex 2 and return the message at 20.
        val contact = contact
        val anchorMessage = anchorMessage
        if (contact != null && anchorMessage != null) {
            val messages = this.messages
            val endIndex = ParseUtils.lowerBoundIndex(messageResolver, anchorMessage, messages)
            // The slice is copied because subList is a view backed by messages, which tasks may
            // change later.
            val previousMessages = ArrayList(messages.subList(0, endIndex))
            loadMessages(previousMessages)
            return previousMessages.lastOrNull()
        }
        return null
    }

    /**
     * Releases the selected messages through the manager only when a contact is set, but empties
     * the selection either way.
     */
    fun clearSelection() {
        val contact = this.contact
        val messages = this.selectedMessages
        if (contact != null) {
            for (message in messages) {
                contactManager.releaseMessage(contact, message)
            }
        }
        messages.clear()
    }

    /** Every indicator message counts as seen, and the last of them as the last read one. */
    fun markAllSeen() {
        seenMessages.addAll(messages)
        messages.lastOrNull()?.let { lastReadMessage = it }
        updateUiStateIfRequired()
    }

    /**
     * Only the messages that filterMessages keeps are marked pending and passed to a
     * PendingMessagesTask.
     */
    fun loadMessages(messages: ArrayList<MessageItem>) {
        contact?.let {
            val messagesToLoad = contactManager.filterMessages(it, messages)
            pendingMessages.addAll(messagesToLoad)
            viewModelScope.launch(block = PendingMessagesTask(messagesToLoad, this))
        }
    }

    /** 根据锚定消息和上次看到的消息更新状态 */
    fun updateUiStateIfRequired() {
        val value = uiStateFlow.value
        val messages = this.messages
        val totalMessages = messages.size
        // The anchor index counts the messages before the anchor, and it is 0 when autoScroll is
        // off or no anchor is set.
        val oldValue = if (autoScroll && anchorMessage != null) {
            ParseUtils.lowerBoundIndex(messageResolver, anchorMessage!!, messages)
        } else 0

        var newValue = 0
        // Counts from the last read message's position to the end, less one when the message found
        // there is that very object. For example, 5 messages with the last read at index 2 give
        // 5-2-1=2. It stays 0 when the search runs past the end.
        if (autoScroll && lastReadMessage != null) {
            val lastReadMessage = lastReadMessage!!
            val i = ParseUtils.lowerBoundIndex(messageResolver, lastReadMessage, messages)
            if (i < messages.size) {
                newValue = messages.size - i
                if (messages[i] === lastReadMessage) {
                    newValue--
                }
            }
        }

        // The flow is left untouched when all three counts match the current value.
        if (value.total == totalMessages && value.oldValue == oldValue && value.newValue == newValue) {
            return
        }

        uiStateFlow.value = Counter(totalMessages, oldValue, newValue)
    }
}
