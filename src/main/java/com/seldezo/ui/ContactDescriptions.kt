package com.seldezo.ui

import android.text.style.ForegroundColorSpan
import app.ui.AppServices
import contacts.Contact

/**
 * Base of the contact rows and account fragments: the row binder (ContactRowBinder) under the name
 * that the list items extend, built from the config, the active account, the display names and
 * the sign-in manager, which subclasses read from here. The companion holds the status and
 * separator helpers that other lists share.
 */
abstract class ContactDescriptions(
    @JvmField val firebaseConfig: app.dispatch2.ConfigHub,
    @JvmField val activeAccount: app.account3.AccountSupplier,
    @JvmField val displayNames: app.ui.ContactNameFormatter,
    @JvmField val signInManager: services.SignInManager
) : ContactRowBinder(firebaseConfig, activeAccount, displayNames, signInManager) {
    companion object {
        /** Grey of the secondary separators (" > ", ", ") inside a contact's description. */
        const val SECONDARY_COLOR = 0xFF8C8C8C.toInt()

        /**
         * Loads the avatar of [contact] as loadTileIcon does; profile results go to [callbacks]
         * and the image to [callback]. completion stays true unless a request went out, so that
         * a caller may reuse an image that it already holds.
         */
        @JvmStatic
        fun loadImage(account: app.account3.Account2, contact: Contact?, state: app.clock.LoadRequest?, callbacks: profile.ImageLoadCallbacks?, target: Any?, callback: app.sharing.ContactImageCallback?, completion: util.BooleanHolder?, isDarkTheme: Boolean): app.account3.AccountListener? {
            val listener = if (callbacks == null) null else object : app.profile.ProfileListener {
                override fun onProfileLoaded(owner: Any?, name: String?, code: Int, profile: app.profile.Profile) =
                    callbacks.onProfileLoaded(owner, name, code, contacts.ContactProfile(name))

                override fun onLoadFailed(owner: Any?, name: String?, errorCode: Int) = callbacks.onLoadFailed(owner, name, errorCode)
            }
            val done = app.clock.BoolRef(true)
            val image = ContactRowBinder.loadTileIcon(account, contact, state, listener, target, callback, done, isDarkTheme)
            completion?.value = done.value
            return image
        }

        /**
         * A new span for one separator: a span can be attached to a text only once, so every
         * separator takes its own.
         */
        @JvmStatic
        val contactSecondarySpan: ForegroundColorSpan
            get() = ForegroundColorSpan(SECONDARY_COLOR)

        @JvmStatic
        @JvmName("newContactSecondarySpan")
        fun getContactSecondarySpan(): ForegroundColorSpan = ForegroundColorSpan(SECONDARY_COLOR)

        /**
         * The localized word for a contact's status: 0 offline, 1 standby, 2 available, 3 busy,
         * 6 connecting. A muted contact says so when showMuted is set; verbose adds the contact's
         * own status message after the word, when it has one. Other statuses give null.
         */
        @JvmStatic
        fun getStatusText(contact: Contact, showMuted: Boolean, verbose: Boolean, status: Int): String? {
            val strings = AppServices.languageManager
            if (showMuted && contact.isMuted) {
                return strings.getString("status_muted")
            }
            val key = when (status) {
                0 -> "status_offline"
                1 -> "status_standby"
                2 -> "status_available"
                3 -> "status_busy"
                6 -> "status_channel_connecting"
                else -> return null
            }
            val text = strings.getString(key)
            val message: String? = if (verbose) contact.getStatusDetail().getText() else null
            return if (message.isNullOrEmpty()) text else "$text: $message"
        }

        /**
         * Icon name and colour for a status: available green, busy red, standby and connecting
         * yellow, offline grey. A locked screen (locked) shows every status in the palette's plain
         * colour.
         */
        @JvmStatic
        fun getStatusIcon(contact: Contact, status: Int, colors: app.imagecache.ColorPalette, signInManager: services.SignInManager): Pair<String?, app.imagecache.StatusColor?> {
            val icon = ContactRowBinder.getStatusIcon(contact, status, colors, signInManager)
            return Pair(icon.target, icon.delegate as app.imagecache.StatusColor?)
        }

        @JvmStatic
        fun getStatusIcon(contact: Contact, status: Int, palette: Any?, locked: Boolean): Pair<String, app.imagecache.StatusColor?> {
            val name = when (status) {
                2 -> "ic_status_available"
                3 -> "ic_status_busy"
                1, 6 -> "ic_status_standby"
                else -> "ic_status_offline"
            }
            if (locked) {
                return Pair(name, app.imagecache.StatusColor.DEFAULT)
            }
            val color = when (status) {
                2 -> app.imagecache.StatusColor.GREEN
                3 -> app.imagecache.StatusColor.RED
                1, 6 -> app.imagecache.StatusColor.DEFAULT
                else -> app.imagecache.StatusColor.DEFAULT_SECONDARY
            }
            return Pair(name, color)
        }
    }
}
