package app.channel

import app.account.ChatEntity
import app.contacts.ChatCapability
import app.messages.Event
import newsfeed.NewsStatusListener

class NewsBotContact : ChatUser(""), NewsStatusListener {
    @JvmField
    val filters: java.util.ArrayList<ChatCapability>

    init {
        val list: java.util.ArrayList<ChatCapability> =
            java.util.ArrayList<ChatCapability>(ChatCapability.ALL)
        list.remove(ChatCapability.DIRECT_NON_VOICE_MESSAGE)
        this.filters = list
        this.jobTitle = ""
    }

    val isNewsBot: Boolean
        get() = true

    /** The name of the last news check, which the bot shows as its title. */
    fun setLastCheckedName(name: String?) {
        jobTitle = name ?: ""
    }

    override fun onNewsChecked(checkedName: String) = setLastCheckedName(checkedName)

    override val isOwner: Boolean
        get() = true

    override fun clone(): NewsBotContact {
        return this
    }

    override fun createProfile(): ChatEntity {
        return NewsBotProfile(this)
    }

    override fun getEvents(): List<Event> = mutableListOf(Event.DELETE, Event.MEDIA_CONTROL)

    override fun getChildren(): List<ChatCapability> = filters

    override fun replaceItems(list: List<ChatCapability>) {
    }
}
