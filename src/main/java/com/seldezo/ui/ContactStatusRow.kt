/*
 * Renders a channel row in the contact list: the description text, a connect button whose look
 * depends on the row status, and an info line with either a status message or the online count.
 * updateStatus computes the info text and icon flag once and caches them in statusText and
 * hasIcon. Both getInfoText and getInfoStartIcon call it, so whichever runs first does the work
 * and the other reuses the result. The description is cached the same way in cachedDescription.
 */
package com.seldezo.ui

import accounts.CurrentAccountProvider
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import config.AppConfig
import core.R
import app.imagecache.StatusColor
import app.channel.Channel
import app.ui.AppServices
import services.ConnectionStateProvider
import services.ResponseHandler
import strings.StringUtils
import java.text.NumberFormat

class ContactStatusRow(
    firebaseStore: app.dispatch2.ConfigHub,
    supportProvider: app.account3.AccountSupplier,
    responseHandler: app.ui.ContactNameFormatter,
    connectionStateProvider: ConnectionStateProvider
) : ContactListItem(firebaseStore, supportProvider, responseHandler, connectionStateProvider) {
    /**
     * Null means the info line has not been computed yet; updateStatus fills it and returns early
     * on every later call.
     */
    @JvmField var statusText: String? = null
    var cachedDescription: String? = null
    var hasIcon = false
    var connectingDrawable: ConnectingDrawable? = null

    override fun getNameIcon(): Drawable? = null

    override fun decorateText(textView: TextView) {
        val contact = this.contact
        textView.text = if (contact != null) {
            if (cachedDescription == null) {
                // Computed once per row, and a null normalized description is stored as empty so
                // it is not recomputed.
                cachedDescription = StringUtils.normalize((contact as Channel).getDescription()) ?: ""
            }
            cachedDescription
        } else {
            null
        }
    }

    override fun resetImageButton(imageButton: ImageButton) {
        val supportProvider = getAccount()
        val contact = this.contact
        // The button is hidden and made inert unless the row holds a type 1 contact, is not
        // hidden, the account is not restricted and the layout mode is 1.
        if (contact == null || contact.type != 1 || hidden || supportProvider.isRestricted() || layoutMode != 1) {
            imageButton.setOnClickListener(null)
            imageButton.setTag(null)
            imageButton.setFocusable(false)
            imageButton.setClickable(false)
            imageButton.setVisibility(View.GONE)
            imageButton.setContentDescription("")
            return
        }
        // A connecting animation is stopped and dropped whenever status is 0 or 2.
        if (status == 0 || status == 2) {
            if (connectingDrawable != null) {
                connectingDrawable?.stop()
                connectingDrawable = null
            }
        }
        if (status == 2 || status == 0) {
            imageButton.setOnClickListener(ContactClickListener(0))
            imageButton.setTag(contact)
            imageButton.setFocusable(false)
            imageButton.setClickable(true)
            imageButton.setEnabled(signInManager.isConnected())
            // Status 2 tints the connect icon green, and status 0 uses the default color.
            com.google.android.material.sidesheet.a_2.W(imageButton, "ic_connect_channel", if (status != 0) StatusColor.GREEN else StatusColor.DEFAULT, 0)
            // The second argument is true only for status 0.
            imageButton.setContentDescription(getConnectMenuText(contact, status == 0))
            imageButton.setVisibility(View.VISIBLE)
            return
        }
        imageButton.setOnClickListener(null)
        imageButton.setTag(null)
        imageButton.setFocusable(false)
        imageButton.setClickable(false)
        // Any other status shows the animated connecting icon with no click action. Icon bounds
        // are set to its intrinsic size before wrapping.
        // A button recycled from another row gets an animation of its own.
        if (connectingDrawable == null || imageButton.drawable !== connectingDrawable) {
            connectingDrawable?.stop()
            val loadedIcon = com.google.android.material.sidesheet.a_2.o("ic_connecting_channel")
            if (loadedIcon != null) {
                loadedIcon.setBounds(0, 0, loadedIcon.intrinsicWidth, loadedIcon.intrinsicHeight)
            }
            connectingDrawable = ConnectingDrawable(loadedIcon)
            connectingDrawable?.start()
            imageButton.setImageDrawable(connectingDrawable)
        }
        imageButton.setVisibility(View.VISIBLE)
        imageButton.setContentDescription("")
    }

    fun updateStatus() {
        // An empty string is stored first, so the early return below for a null contact still
        // marks the row as computed.
        if (statusText != null) return
        statusText = ""
        hasIcon = false
        val contact = this.contact ?: return
        val channel = contact as Channel
        if (layoutMode == 1) {
            val languageManager = AppServices.languageManager
            // The checks run in order, so a listed channel wins over a nonzero level, and status 2
            // skips both messages.
            if (channel.listed && status != 2) {
                statusText = languageManager.getString("status_invalid_password")
            } else if (channel.level != 0 && status != 2) {
                statusText = languageManager.getString("status_verified_phone_required")
            } else if (status == 6) {
                statusText = languageManager.getContactStatusText(contact.type, status, true, true, true, false, false, false)
            } else {
                hasIcon = true
                // The count is formatted with the default locale; for example, 1234 becomes 1,234
                // under an English locale.
                statusText = NumberFormat.getInstance().format(channel.onlineCount.toLong())
            }
        } else {
            hasIcon = true
            // statusText is empty at this point, so the result is just the formatted count.
            statusText = statusText + NumberFormat.getInstance().format(channel.onlineCount.toLong())
        }
    }

    override fun getInfoText(): CharSequence? {
        updateStatus()
        return statusText
    }

    override fun getInfoStartIcon(textView: TextView): Drawable? {
        updateStatus()
        if (hasIcon) {
            return com.google.android.material.sidesheet.a_2.q("ic_person", StatusColor.DEFAULT_SECONDARY, getAppDimensionPixels(R.dimen.list_item_text), 0, true)
        }
        return null
    }

    override fun getViewType(): Int = 2
}
