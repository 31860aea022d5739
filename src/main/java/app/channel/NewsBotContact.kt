package app.channel

import app.account.ChatEntity
import app.contacts.ChatCapability
import app.messages.Event

class NewsBotContact : ChatUser("") {
    @JvmField
    val filters: java.util.ArrayList<ChatCapability>
    override val title: String

    init {
        val list: java.util.ArrayList<ChatCapability> =
            java.util.ArrayList<ChatCapability>(ChatCapability.ALL)
        list.remove(ChatCapability.DIRECT_NON_VOICE_MESSAGE)
        this.filters = list
        this.title = ""
    }

    override val isNewsBot: Boolean
        get() = true

    override val isOwner: Boolean
        get() = true

    override fun clone(): NewsBotContact? {
        return this
    }

    override fun createProfile(): ChatEntity? {
        return NewsBotProfile(this)
    }

    override val events: MutableCollection<Event?>?
        get() = mutableListOf<Event?>(Event.DELETE, Event.MEDIA_CONTROL)

    override val children: List<ChatCapability>
        get() = filters

    override fun replaceItems(list: MutableList<*>?) {
    }
}
