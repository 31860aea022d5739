package app.channel

import android.text.Spannable
import android.text.SpannableStringBuilder
import app.account3.Account2
import app.contacts.Adhoc
import app.contacts.ContactRepository
import app.history3.MessageItem
import app.history5.BaseEntry
import app.history5.CacheEntry
import app.history5.HistoryItem
import app.history5.TextMessage
import app.localization.LocalizedStrings
import app.photo.ImageUtils
import app.session.ContactNameResolver
import app.ui.DisplayNameProvider
import com.seldezo.ui.ContactDescriptions

class HistoryName : app.ui.DisplayNameProvider {
    val type: Int

    // Both kinds share these fields; type selects how they are read
    val historyItem: Any
    val senderName: Any
    val recipientName: Any
    val languageManager: Any

    constructor(historyItem: MessageItem, senderName: app.ui.DisplayNameProvider, recipientName: app.ui.DisplayNameProvider, languageManager: LocalizedStrings) {
        type = 0
        this.historyItem = historyItem
        this.senderName = senderName
        this.recipientName = recipientName
        this.languageManager = languageManager
    }

    constructor(names: app.session.ContactNameResolver, session: app.contacts.ContactRepository, options: app.account3.Account2, item: Adhoc) {
        type = 1
        historyItem = names
        senderName = session
        recipientName = options
        languageManager = item
    }

    override fun getDisplayName(): CharSequence? {
        if (type == 0) {
            val user: CharSequence? = (senderName as app.ui.DisplayNameProvider).getDisplayName()
            val result = SpannableStringBuilder(user ?: "")
            val item: MessageItem = historyItem as MessageItem
            val mode: String?
            if (item is HistoryItem || item is CacheEntry) {
                when ((item as BaseEntry).description) {
                    "mute" -> mode = (languageManager as LocalizedStrings).getString("details_all_untrusted")
                    "admin" -> mode = (languageManager as LocalizedStrings).getString("details_all_admins")
                    else -> mode = null
                }
            } else if (item is TextMessage) {
                val parentId: Int = item.parentId
                if (parentId != 1) {
                    if (parentId != 2) {
                        if (parentId != 3) mode =
                            null else mode = (languageManager as LocalizedStrings).getString("history_alert_all")
                    } else mode =
                        (languageManager as LocalizedStrings).getString("history_alert_online")
                } else {
                    mode =
                        (languageManager as LocalizedStrings).getString("history_alert_connected")
                }
            } else mode = null
            var recipient: CharSequence? = null
            val itemUser = item.user
            if (itemUser == null || !itemUser.isNameMatch(item.author)) {
                recipient =
                    (recipientName as app.ui.DisplayNameProvider).getDisplayName()
            }
            var s: Int = result.length
            result.append(" > ")
            result.setSpan(
                ContactDescriptions.getContactSecondarySpan(),
                s,
                result.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            if (!mode.isNullOrEmpty()) result.append(mode)
            if (!recipient.isNullOrEmpty()) {
                if (!ImageUtils.isEmpty(mode)) {
                    s = result.length
                    result.append(", ")
                    result.setSpan(
                        ContactDescriptions.getContactSecondarySpan(),
                        s,
                        result.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                result.append(recipient)
            }
            return result
        }
        val names: app.session.ContactNameResolver = historyItem as app.session.ContactNameResolver
        val session: app.contacts.ContactRepository = senderName as app.contacts.ContactRepository
        val options = recipientName as app.account3.Account2
        return names.describeAdhocName(session, options, languageManager as Adhoc)
    }
}
