package com.seldezo.ui

import android.os.Bundle
import android.view.View
import app.analytics.ProfileState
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
open class ProfileActivity : BaseActivity(5), ProfileImageListener {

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

    /** Where the picture that is being set came from, or DELETED once it was removed. */
    @JvmField
    var deleteState: ProfileState? = null

    /** Set once the picture is removed, until another one is picked. */
    @JvmField
    var pictureRemoved: Boolean = false

    /** The picked picture, large and small, until the profile is saved. */
    @JvmField
    var largeImageBytes: ByteArray? = null

    @JvmField
    var smallImageBytes: ByteArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A picture picked while no screen listened is handed over once this one listens.
        synchronized(ProfileImageRegistry::class.java) {
            ProfileImageRegistry.listeners.add(this)
        }
        ProfileImageRegistry.notifyImageSet()
    }

    override fun onDestroy() {
        super.onDestroy()
        synchronized(ProfileImageRegistry::class.java) {
            ProfileImageRegistry.listeners.remove(this)
        }
    }

    /** The registry passes the large picture first, then the small one. */
    override fun onImageSet(thumbnail: ByteArray?, fullImage: ByteArray?) {
        largeImageBytes = thumbnail
        smallImageBytes = fullImage
        pictureRemoved = false
    }

    override fun onImageCleared() {
        largeImageBytes = null
        smallImageBytes = null
        pictureRemoved = true
        deleteState = ProfileState.DELETED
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
