/*
 * A contact list row for invitations that works in two ways, depending on whether a ChannelSession
 * is set in email. With a session, it shows that invitation: the base class draws its icon, the
 * info line describes the request or invite, and the row sorts by the negated timestamp. Without
 * one, it is a title row whose icon and name depend on whether the contact is a user or a channel.
 * When the row becomes visible, it reports the session and an invitation kind to a weakly held
 * listener.
 */
package com.seldezo.ui

import app.ui.AppController
import app.account3.AccountSupplier
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.channel.Channel
import app.channel.ChatUser
import app.chat.ChannelInfo
import app.chat.ChannelSession
import app.chat.ProfileInfo
import app.dispatch2.ConfigHub
import app.profile.MapFeatures
import app.imagecache.StatusColor
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.DimenIds
import services.DisplayNameProvider
import services.SignInManager
import strings.StringUtils
import app.clock.Clock
import views.VisibilityEvents
import java.lang.ref.WeakReference

/**
 * The item that appears in the list contacts that represents an invitation to a group or user.
 *
 **/
class InvitationListItem(config : ConfigHub, accountState : AccountSupplier, profileRef : app.ui.ContactNameFormatter, ui : SignInManager) : ContactItemBinder(config, accountState, profileRef, ui), VisibilityEvents  {

    var email: ChannelSession? = null
    /**
     * Held weakly so that the row does not keep the listener alive; once the listener is cleared,
     * onVisible does nothing.
     */
    var listenerRef: WeakReference<ItemSelectionListener>? = null

    override fun getViewType(): Int {
        return 4
    }

    override fun isAvailable(): Boolean {
        return email != null
    }

    override fun getSortKey(): Long {
        // A timestamp of 1000 gives a key of -1000; without a session the key is -1.
        return email?.let { -it.getTimestamp() } ?: -1L
    }

    override fun getStatusIcon(plainView: Boolean): Drawable? {
        val current = contact
        // A null contact counts as type 0 and gets the user icon.
        val iconName = if ((current?.type ?: 0) == 0) {
            "ic_status_user_awaiting_authorization"
        } else {
            "ic_status_channel_offline"
        }
        val color: StatusColor = StatusColor.GREY
        // The plain view uses the controller's icon size; the other view uses the large dimension
        // resource.
        val iconSize: Int = if (plainView) {
            (AppServices.uiManagerProvider.get() as AppController).getStatusIconSize()
        } else {
            getAppDimensionPixels(DimenIds.contact_status_icon_size_large)
        }
        return com.google.android.material.sidesheet.a_2.q(iconName, color, iconSize, 0, true)
    }

    override fun bindIcon(view: View, icon: ProfileImageView?, viewType: MapFeatures, onClick: Boolean, image: Int, isNew: Boolean) {
        if (email != null) {
            super.bindContactIcon(view, icon, viewType, onClick, isNew, null)
        } else if (icon != null) {
            icon.clearTiles()
            icon.setStatusDrawable(null, 0.0f)
            icon.setForegroundDrawable(null)
            val current = contact
            if (current != null && current.type == 0) {
                com.google.android.material.sidesheet.a_2.V(icon, "ic_add_user")
            } else {
                com.google.android.material.sidesheet.a_2.V(icon, "ic_add_channel")
            }
        }
    }

    override fun getNameText(): CharSequence {
        // A title row is named after the contact's class: users get the contact requests title,
        // channels the invites title, and anything else an empty name.
        if (email == null) {
            val current = contact
            if (current != null) {
                if (current is ChatUser) {
                    return AppServices.languageManager.getString("contact_requests_title")
                } else if (current is Channel) {
                    return AppServices.languageManager.getString("channel_invites_title")
                }
            }
            return ""
        }
        return subtitle ?: ""
    }

    override fun resetImage(view: ProfileImageView?) {
        ContactListItem.resetImageView(view)
    }

    override fun bindStatusIcon(view: ProfileImageView?) {}
    override fun decorateView(view: View) {
        (view as LinearLayoutEx).setVisibilityEvents(this)
    }

    override fun resetPlainView(view: View?) {
        ContactListItem.resetView(view)
    }

    override fun getInfoText(): CharSequence? {
        val consoleEntry = email
        // A request shows its local date and time only in layout mode 4, and a fixed text
        // otherwise.
        if (consoleEntry is ChannelInfo) {
            if (layoutMode == 4) {
                val time = Clock.toLocalTime(consoleEntry.getTimestamp())
                return "${Clock.formatDate(time)} ${Clock.formatTime(time)}"
            }
            return AppServices.languageManager.getString("contact_request_info")
        } else if (consoleEntry is ProfileInfo) {
            var thisName = consoleEntry.name
            // The sender name is replaced by a display name when the account knows a user by that
            // name.
            val user = getAccount().getContacts().findUserByName(thisName)
            if (user != null) {
                thisName = user.getDisplayName()
            }
            val lastActive = consoleEntry.getTimestamp()
            // A timestamp of zero or less falls back to the short text, even in layout mode 4.
            if (layoutMode == 4 && lastActive > 0) {
                val date = Clock.formatDate(lastActive)
                return AppServices.languageManager.getString("channel_invite_info_long")
                    .replace("%username%", thisName ?: "")
                    .replace("%date%", date)
            }
            return AppServices.languageManager.getString("channel_invite_info_short").replace("%username%", thisName  ?: "")
        }
        return null
    }

    override fun bindCounter(view: View) {
        if (!counterVisible) {
            view.visibility = View.GONE
            return
        }
        var t: String? = null
        // Only layout mode 1 shows a number, and it is at least 1: an unread count of 0 shows as
        // 1. In other modes the counter is hidden.
        if (layoutMode == 1) {
            val count = if (unreadCount > 0) unreadCount else 1
            t = StringUtils.formatCount(count)
        }
        view.setOnClickListener(null)
        view.tag = null
        view.isFocusable = false
        view.isClickable = false
        val counter = view.findViewById<TextView>(ViewIds.counter_text)!!
        counter.text = t
        view.visibility = if (t != null) View.VISIBLE else View.GONE
    }

    /**
     * Leaves the button hidden, without a listener, and not focusable or clickable.
     */
    override fun resetImageButton(button: ImageButton) {
        button.setOnClickListener(null)
        button.isFocusable = false
        button.isClickable = false
        button.visibility = View.GONE
        button.contentDescription = ""
    }

    override fun onVisible(view: View) {
        val listener = listenerRef?.get() ?: return
        val current = contact
        // A Channel contact reports kind 4; any other contact, or a null one, reports 1.
        val invType = if (current != null && current is Channel) {
            4
        } else {
            1
        }
        listener.onItemTapped(email, invType)
    }

    override fun getTypeRank(): Long {
        return -1
    }
}
