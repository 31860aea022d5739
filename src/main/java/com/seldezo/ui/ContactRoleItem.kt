/*
 * Renders one contact row whose extra details depend on a numeric type code, and relies on
 * ContactListItem for the rest. Types 1 and 5 show the entry message as info text with its age, a
 * start icon chosen from the channel, and the remaining restriction time in the title slot; type 6
 * shows the alert level. The type also picks the status icon name, and memberInfo must be present
 * for types 1 and 5.
 */
package com.seldezo.ui

import app.account3.AccountSupplier
import android.graphics.drawable.Drawable
import android.widget.TextView
import app.ui.ContactNameFormatter
import client.SignInManager
import app.clock.Strings
import app.dispatch2.ConfigHub
import contacts.Contact
import app.contacts.Group2
import app.photo.ImageUtils
import icons.IconTint
import app.session.ContactEntry
import app.clock.Clock

// Types: 1 blocked, 2 trusted, 3 moderator, 4 administrator, 5 gagged, 6 alert subscriber
class ContactRoleItem(
    val memberInfo: ContactEntry?,
    val type: Int,
    val channel: Group2?,
    config: ConfigHub,
    currentAccount: AccountSupplier,
    nameFormatter: ContactNameFormatter,
    signInManager: SignInManager
) : ContactListItem(config, currentAccount, nameFormatter, signInManager) {

    override fun getViewType(): Int = 1

    override fun getNameText(): CharSequence? = contact?.name

    override fun getBodyText(): CharSequence? {
            val contact = contact ?: return null
            return ContactTitles.format(contact, contact.name)
        }

    override fun getInfoText(): CharSequence? {
            if (contact == null) return null
            val entry = memberInfo ?: return null
            // Only types 1 and 5 show the entry message; a missing contact or entry gives no text.
            return if (type == 1 || type == 5) entry.message else null
        }

    /**
     * Types 1 and 5 need memberInfo, because the !! throws on null. Ages under 86,400,000 ms (one
     * day) show as relative time and older ones as date and time: a 2-hour-old entry shows
     * relative time, while a 3-day-old one shows its date. A zero or future timestamp gives null.
     */
    override fun getInfoMore(): CharSequence? {
            if (type == 1 || type == 5) {
                val timestamp = memberInfo!!.timestampMs
                val age = Clock.now() - timestamp
                if (timestamp > 0L && age > 0L) {
                    return if (age < 86400000L) {
                        Strings.languageManager.formatRelativeTime(age, false)
                    } else {
                        val day = Clock.toDay(timestamp)
                        Clock.format(day) + " " + Clock.formatTime(day)
                    }
                }
            }
            return null
        }

    override fun decorateText(textView: TextView) {
        val contact = contact
        val entry = memberInfo
        // Alert levels 1 to 3 map to their strings; any other level, any other type or missing
        // data sets null, which clears the view's text.
        val text = if (contact != null && entry != null && type == 6) {
            val languageManager = Strings.languageManager
            when (entry.level) {
                1 -> languageManager.getString("profile_alerts_receive_connect")
                2 -> languageManager.getString("profile_alerts_receive_online")
                3 -> languageManager.getString("profile_alerts_receive_all")
                else -> null
            }
        } else {
            null
        }
        textView.text = text
    }

    override fun prepareTitle(titleView: TextView): String? {
        // For types 1 and 5 with a restriction still running, the title shows the compact time
        // left; for example, restrictedUntil 90 s ahead gives a 90-second duration. A past or zero
        // end falls back to the parent title.
        if (type == 1 || type == 5) {
            val restrictedUntil = memberInfo!!.restrictedUntilMs
            if (restrictedUntil > 0L) {
                val timeLeft = restrictedUntil - Clock.now()
                if (timeLeft > 0L) {
                    // Align the remaining time to the end of the view
                    val gravity = titleView.getGravity()
                    titleView.setGravity(gravity and 8388615.inv() or 8388613)
                    return Strings.languageManager.formatCompactDuration(timeLeft)
                }
            }
        }
        return super.prepareTitle(titleView)
    }

    /**
     * Unknown types pass a null icon name.
     */
    override fun getStatusIcon(selected: Boolean): Drawable? {
        val text: String?
        when (type) {
            1 -> {
                text = "ic_blocked_user"
            }
            2 -> {
                text = "ic_trusted_user"
            }
            3 -> {
                text = "ic_moderator"
            }
            4 -> {
                text = "ic_administrator"
            }
            5 -> {
                text = "ic_gagged_user"
            }
            6 -> {
                text = "ic_channel_alert_subscriber"
            }
            else -> {
                text = null
            }
        }
        return com.google.android.material.sidesheet.a_2.o(text)
    }

    /**
     * For types 1 and 5 with a non-empty message, the icon is ic_owner when the message matches
     * the channel's getIcon name, ic_administrator when the channel finds it as a member, and
     * ic_moderator otherwise or when there is no channel. The icon is sized as a square of the
     * list text dimension.
     */
    override fun getInfoStartIcon(view: TextView): Drawable? {
        val entry = memberInfo
        if (entry != null && (type == 1 || type == 5)) {
            val author = entry.message
            if (ImageUtils.isEmpty(author)) {
                return null
            }
            var iconName: String? = null
            val c = channel
            if (c != null && !ImageUtils.isEmpty(author)) {
                if (Contact.namesEqual(author, c.getIcon())) {
                    iconName = "ic_owner"
                } else if (c.findMember(author) != null) {
                    iconName = "ic_administrator"
                }
            }
            val iconDrawable = com.google.android.material.sidesheet.a_2.q(
                iconName ?: "ic_moderator",
                IconTint.DEFAULT_SECONDARY,
                0,
                0,
                true
            )
            if (iconDrawable != null) {
                val size = UiHelpers.getDimensionPixels(app.resources.Dimens.list_item_text)
                iconDrawable.setBounds(0, 0, size, size)
            }
            return iconDrawable
        }
        return null
    }

    /**
     * Always loads when only subscribed profiles are asked for; otherwise it loads only for an
     * enabled contact.
     */
    override fun shouldLoadProfile(subscribedOnly: Boolean): Boolean {
        return subscribedOnly || contact?.isEnabled == true
    }
}
