package app.audio

import alerts.CustomSoundItem
import alerts.CustomSoundViewHolder
import app.contacts.ButtonChannelNavigator
import app.contacts.Contact
import app.resources.Layouts
import com.seldezo.ui.MenuRowAdapter

/**
 * Single-argument lambda with two captured values; [kind] selects the behaviour:
 * - 18: observes a custom sound's resetEnabled for its view holder (first) and item (second);
 *   true shows the delete row, anything else closes it;
 * - 19: collects each contact (first the navigator) whose name starts with a channel number into
 *   the list (second).
 * The other kinds that callers name are not written yet: they throw rather than run another
 * kind's work.
 */
class SwitchLambda2(
    val kind: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            18 -> {
                val holder = capturedFirst as CustomSoundViewHolder
                val item = capturedSecond as CustomSoundItem?
                // A shown row is closed first, so at most one is open for the holder.
                holder.actions?.dismissDialog()
                holder.actions = null
                // Null counts as off.
                if ((p1 as Boolean?) == true) {
                    val actions = MenuRowAdapter(item?.deleteLabel, item)
                    holder.actions = actions
                    actions.show(holder.activity, null, Layouts.menu_check)
                }
            }
            19 -> {
                val contact = p1 as Contact
                @Suppress("UNCHECKED_CAST")
                val contacts = capturedSecond as ArrayList<Contact>
                // Only indexed contacts take part, as ContactIndexMatcher counts them.
                if (ButtonChannelNavigator.parseLeadingNumber(contact.getDisplayName()) != null) {
                    contacts.add(contact)
                }
            }
            else -> throw IllegalStateException("No handler of kind $kind")
        }
    }
}
