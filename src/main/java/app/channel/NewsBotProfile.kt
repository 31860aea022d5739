package app.channel

import app.account.WorkNetworkUser
import app.clock.Clock
import app.localization.LocalizedStrings
import java.text.DateFormat

class NewsBotProfile(contact: NewsBotContact) : WorkNetworkUser() {
    @JvmField
    var languageManager: LocalizedStrings? = null

    /** The strings that the about and website texts come from. */
    var strings: LocalizedStrings?
        get() = languageManager
        set(value) { languageManager = value }
    @JvmField
    val contact: NewsBotContact

    init {
        this.contact = contact
    }

    fun getTitle(): String? {
        return contact.title
    }

    override fun getAbout(): String? {
        val languageManager: LocalizedStrings? = this.languageManager
        if (languageManager != null) return languageManager.getString("profile_news_bot_about")
        return null
    }

    override fun getWebsite(): String? {
        val languageManager: LocalizedStrings? = this.languageManager
        if (languageManager != null) return languageManager.getString("profile_news_bot_website")
        return null
    }

    val lastSeenTime: Long
        get() {
            val format: DateFormat = Clock.dateFormat
            return java.lang.System.currentTimeMillis()
        }
}
