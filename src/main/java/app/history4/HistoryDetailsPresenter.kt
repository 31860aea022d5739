/*
 * Holds the text for the history details panel and rebuilds it from a retention config entry.
 * updateFromEntry turns the entry's hour count into a deletion notice, decides whether a settings
 * link shows, and sets hasValue. The property pairs below give the panel other names for the same
 * fields. A change to the observed entry is not applied at once: it is posted to the UI runner as
 * a ConnectionHandle over this presenter.
 */
package app.history4

import app.clock.UiRunner
import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver
import app.localization.LocalizedStrings
import app.shifts.ConnectionHandle
import com.seldezo.ui.CallbackDispatcher
import java.util.concurrent.TimeUnit

class HistoryDetailsPresenter(
    val strings: LocalizedStrings,
    val dispatcher: UiRunner
) : EntryObserver {

    var hasValue = false
    var stale = false
    var noticeText: String? = null
    var retentionText: String? = null
    var linkText: String? = null
    var linkAction: AccountAction? = null
    var configEntry: ConfigEntry<*>? = null
    var callbackDispatcher: CallbackDispatcher? = null

    /** The history panel's names for the same state: the header shows when the entry has a value. */
    var showHeader: Boolean
        get() = hasValue
        set(value) { hasValue = value }
    /** Set by the panel when its list is empty and the empty notice shows instead. */
    var showEmpty = false
    var title: String?
        get() = noticeText
        set(value) { noticeText = value }
    var description: String?
        get() = retentionText
        set(value) { retentionText = value }
    var linkType: AccountAction?
        get() = linkAction
        set(value) { linkAction = value }

    fun updateFromEntry(entry: ConfigEntry<*>?) {
        noticeText = null

        // -2 marks a missing entry, -1 deletion on sign out, otherwise hours to keep
        val value = if (entry != null) (entry.value as Number).toInt() else -2

        val limitText = if (value == -1) {
            strings.getString("details_history_deleted_on_sign_out")
        } else {
            // Hours are cut down to whole days. 12 gives 0, so the text shows 12 hours; 24 gives 1
            // day; 36 also gives 1 day; 72 gives 3 days.
            val days = TimeUnit.DAYS.convert(value.toLong(), TimeUnit.HOURS)
            val template = strings.getString("details_history_older_deleted")

            when {
                days == 0L -> String.format(template, value, strings.getString("history_time_unit_hours"))
                days == 1L -> String.format(template, days, strings.getString("history_time_unit_day"))
                else -> String.format(template, days, strings.getString("history_time_unit_days"))
            }
        }

        retentionText = limitText

        // A default entry shows no link. Any other entry, including a missing one, gets the link
        // text and the APP_SETTING action.
        linkText = if (entry?.isDefault() == true) null else strings.getString("details_history_disabled_link")

        linkAction = if (entry?.isDefault() == true) null else AccountAction.APP_SETTING

        stale = false
        // Only a missing entry leaves hasValue false, though retentionText is still filled from
        // the -2 above.
        hasValue = value != -2
    }

    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        dispatcher.post(ConnectionHandle(this, 20))
    }
}
