/*
 * A history list row stating who pinned or unpinned a message. createView reuses or inflates the
 * pin-status layout, fills its text from the entry's author and type, then re-applies the sync
 * state; matches treats two rows as one when their entry timestamps agree.
 */
package app.history4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.account3.AccountSupplier
import app.dispatch2.ConfigHub
import app.history5.BaseEntry
import app.localization.LocalizedStrings
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.ContactNameFormatter
import app.ui.SignInManager

import com.seldezo.ui.BaseAccountFragment

class HistoryPinStatusItem(
     firebaseConfig:   ConfigHub,
     accountSupplier:  AccountSupplier,
     contactNameFormatter: ContactNameFormatter,
     signInManager:    SignInManager,
    private val locale:   LocalizedStrings,
    private val historyDisplayNameSupplier: ContactItemFactory,
    private val item:      BaseEntry,
    private val enabled:   Boolean
) : BaseAccountFragment(firebaseConfig, accountSupplier, contactNameFormatter, signInManager) {

    override fun getViewType(): Int = 6

    override fun isEnabled(): Boolean {
        return this.enabled
    }

    /**
     * Any other row type never matches, even with an equal timestamp.
     */
    override fun matches(other: BaseAccountFragment): Boolean {
        if (other is HistoryPinStatusItem) {
            return other.item.timestamp == this.item.timestamp
        }
        return false
    }

    override fun createView(view: View?, parent: ViewGroup?): View? {
        val context = parent?.context ?: view?.context
        // A given view is reused as is; inflation happens only when none is given and the parent
        // supplies a context.
        val resolvedView = if (view == null && context != null) {
            LayoutInflater.from(context)?.inflate(Layouts.history_pin_status, parent, false)
        } else {
            view
        }
        val text = resolvedView?.findViewById<TextView>(ViewIds.historyPinStatusText)
        if (text != null) {
            val messageItem = this.item
            // Outgoing entries use the contacts_you string; others take the display name from the
            // name supplier.
            val name = if (!messageItem.isOutgoing()) {
                this.historyDisplayNameSupplier.nameItemOf(messageItem).getDisplayText()
            } else {
                this.locale.getString("contacts_you")
            }
            val key = when (messageItem.getType()) {
                0x400000 -> "pin_add_message_history"
                0x800000 -> "pin_remove_message_history"
                else -> null
            }
            // Text is cleared when the name is blank or the type is neither pin value; otherwise
            // %name% is replaced, e.g. by the you-string for an outgoing entry.
            text.text = if (name.isNullOrBlank() || key == null) {
                null
            } else {
                this.locale.getString(key).replace("%name%", name)
            }
        }
        // Re-applies the current mode.
        this.syncState = this.syncState
        return resolvedView
    }

    override fun getClickTarget(view: View?): View? = view
}
