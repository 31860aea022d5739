/*
 * Builds the one-line text row for a call event in the history list. The entry's type and
 * direction pick a localized template, whose %time% is filled with the entry's formatted timestamp
 * and whose %name% is filled with the other party's display text or the localized "contacts_you"
 * string. The text goes into the TextView with id text, in a reused view or a freshly inflated
 * history_call_status layout.
 */
package app.history4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account3.AccountSupplier
import app.clock.Clock
import app.dispatch2.ConfigHub
import app.history5.BaseEntry
import app.localization.LocalizedStrings
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import com.seldezo.ui.BaseAccountFragment

class HistoryCallItem(
    firebaseConfig: ConfigHub,
    accountSupplier: AccountSupplier,
    contactNameFormatter: ContactNameFormatter,
    signInManager: SignInManager,
    private val locale: LocalizedStrings,
    private val historyDisplayNameSupplier: ContactItemFactory,
    private val item: BaseEntry,
    private val enabled: Boolean
) : BaseAccountFragment(firebaseConfig, accountSupplier, contactNameFormatter, signInManager) {
    /**
     * Every instance returns 6, since every instance draws the same layout.
     */
    override fun getViewType(): Int {
        return 6
    }

    /**
     * Identity rests on the timestamp alone, so two call items with equal timestamps match even if
     * their types or directions differ.
     */
    override fun matches(other: BaseAccountFragment): Boolean {
        return other is HistoryCallItem && (other.item.getTimestamp() == item.getTimestamp())
    }

    /**
     * A non-null view is reused as it is. Otherwise the layout is inflated from the parent's
     * context without attaching it. If both view and parent are null, no context exists and null
     * is returned.
     */
    override fun createView(view: View?, parent: ViewGroup?): View? {
        // Stays null unless a type branch sets it, and a null name leaves the %name% step out.
        var name: String? = null
        val context: Context? = parent?.context
            ?: view?.context
        val v = view
            ?: if (context != null) LayoutInflater.from(context)?.inflate(Layouts.history_call_status, parent, false) else null
        // If the view has no TextView with id text, nothing is written.
        v?.findViewById<TextView?>(ViewIds.text)?.apply {
            var resPath: String? = null
            // Only the 131072 branch reads this, to decide whether an incoming entry gets a
            // contact name.
            val channel = item.getLocation()
            item.getType().let {
                when (it) {
                    // Incoming entries of this type take their name from nameItemOf, while the
                    // other types use contactItemOf. Each direction also gets its own template
                    // key.
                    65536 -> {
                        if (!item.isOutgoing()) {
                            resPath = "history_called_in_time"
                            name = historyDisplayNameSupplier.nameItemOf(item).getDisplayText()
                        } else {
                            resPath = "history_call_started_in_time"
                            name = locale.getString("contacts_you")
                        }
                    }
                    // Shares its name choice with 1048576, and the two branches differ only in the
                    // template key.
                    2097152 -> {
                        if (!item.isOutgoing()) {
                            name = historyDisplayNameSupplier.contactItemOf(item).getDisplayText()
                        } else {
                            name = locale.getString("contacts_you")
                        }
                        resPath = "history_call_return_in_time"
                    }
                    1048576 -> {
                        if (!item.isOutgoing()) {
                            name = historyDisplayNameSupplier.contactItemOf(item).getDisplayText()
                        } else {
                            name = locale.getString("contacts_you")
                        }
                        resPath = "history_call_accept_in_time"
                    }
                    // An incoming entry with a null location keeps name null, so the key falls
                    // back to "dispatch_call_ended_time" and only %time% is filled. Outgoing
                    // entries always get a name and "history_call_ended_in_time".
                    131072 -> {
                        if (!item.isOutgoing()) {
                            if (channel != null) {
                                name = historyDisplayNameSupplier.contactItemOf(item).getDisplayText()
                            }
                        } else {
                            name = locale.getString("contacts_you")
                        }
                        resPath = if (name != null)
                            "history_call_ended_in_time"
                        else
                            "dispatch_call_ended_time"
                    }
                }
            }

            // Unknown event types leave the text empty
            text = resPath?.let {
                // Every occurrence of %time% is replaced case-sensitively with Clock.formatTime of
                // the entry's timestamp converted by Clock.localTime.
                locale.getString(it).let {
                    var s = it.replace("%time%",
                        Clock.formatTime(Clock.localTime(this@HistoryCallItem.item.getTimestamp())), false)
                    // When name is null, any %name% in the template stays in the text literally.
                    name?.let {
                        s = s.replace("%name%", it, false)
                    }
                    s
                }
            }
        }

        // This is null when no view could be reused or inflated.
        return v
    }

    override fun isEnabled(): Boolean {
        return enabled
    }
}
