package com.seldezo.ui

import android.os.Bundle
import android.view.View
import app.contacts.Contact
import com.seldezo.sdk.BaseActivity
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import editing.EditableProfile
import options.SpinnerValues

/**
 * Shows and edits one profile: a contact, a channel, or the signed-in account. The intent's
 * "type" extra says which ("CONTACT", "ADD", "ACCOUNT", "CREATE_CHANNEL" or "CHANNEL_USER"), and
 * "contact_name" and "contact_type" name the contact.
 */
@AndroidEntryPoint
open class ProfileActivity : BaseActivity(5) {

    companion object {
        /**
         * Spinner rows of the channel settings mapped to the values they store.
         */
        @JvmStatic
        lateinit var channelTypeRowKey: SpinnerValues

        @JvmStatic
        lateinit var imagesRowKey: SpinnerValues

        @JvmStatic
        lateinit var textsRowKey: SpinnerValues

        @JvmStatic
        lateinit var interruptTimeRowKey: SpinnerValues

        @JvmStatic
        lateinit var languagesRowKey: SpinnerValues
    }

    // Dependencies set by ActivityInjector.injectProfileActivity.
    lateinit var profileStore: Any
    lateinit var lastRefreshState: Any
    lateinit var notificationCenter: Any
    lateinit var profileUpdater: Lazy<*>
    lateinit var profileDirectoryProvider: Lazy<*>
    lateinit var settings: Any
    lateinit var signInFlowProvider: Any
    lateinit var analytics: Any
    lateinit var contacts: Any
    lateinit var volume: Any
    lateinit var contactSourceProvider: Lazy<*>
    lateinit var profileSelector: Any

    /**
     * The copy of the profile that the edit fields change; null while nothing is edited.
     */
    @JvmField
    var editedProfile: EditableProfile? = null

    /**
     * Set while the views are filled from the profile, so their listeners do not write back.
     */
    @JvmField
    var updatingViews: Boolean = false

    @JvmField
    var allowAnonymousListenersCheck: View? = null

    /** The contact, channel or channel user that the screen shows; null until one is loaded. */
    @JvmField
    var contact: Contact? = null

    /** The channel that a shown channel user belongs to, for the channel-user actions. */
    @JvmField
    var channelName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /** The content size that the last layout was made for; 0 before the first one. */
    private var laidOutWidth = 0
    private var laidOutHeight = 0

    /** Lays the content out again when its size differs from the one of the last layout. */
    fun relayoutIfSizeChanged() {
        val content = window?.decorView ?: return
        if (content.width != laidOutWidth || content.height != laidOutHeight) {
            laidOutWidth = content.width
            laidOutHeight = content.height
            content.requestLayout()
        }
    }
}
