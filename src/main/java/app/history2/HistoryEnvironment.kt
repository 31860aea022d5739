package app.history2

import app.history3.MessageStore
import app.history5.HistoryRetentionPolicy
import app.localization.LocalizedStrings

/**
 * What the history settings screen reads from its environment: the retention policy, the message
 * store and the strings. Each may be missing while the app starts.
 */
interface HistoryEnvironment {
    fun getHistory(): HistoryRetentionPolicy?

    fun getMessageStore(): MessageStore?

    fun getLanguageManager(): LocalizedStrings?
}
