/*
 * Keeps a host's profile together with an editable copy, and sends that copy to the network
 * profile updater. The init block fills workingProfile from the host profile. updateProfile aligns
 * the copy's name with the host, reports an analytics event, and hands the copy with the key, salt
 * and force flag to the updater. reloadProfile refreshes the host from the current account and
 * takes a new working copy from it. The syncStarted flag lets updateProfile run its sync only once
 * per instance, and the activity is held only through a weak reference.
 */
package com.seldezo.ui

import app.account.WorkNetworkUser
import app.account3.AccountManager2
import app.account3.VoidSupplier
import app.analytics.ProfileSource
import app.analytics.ProfileState
import app.analytics2.ProfilePictureAddedEvent
import app.channel.ChatUser
import app.contacts.ProfilePictureUpdater
import app.dispatch2.ConfigStore
import app.localization.LocalizedStrings
import app.net.ClientSession
import app.photo.ImageUtils
import app.profile.Profile
import app.provider.ImageLoaderProvider
import app.shifts2.ShiftManager
import app.core3.ParseUtils
import app.ui.LogSink
import app.ui.AppController
import app.ui.SignInManager
import java.lang.ref.WeakReference

class ProfileSyncController(
    host: ChatUser,
    accounts: AccountManager2,
    logger: LogSink,
    uiManager: AppController,
    signInManager: SignInManager,
    config: ConfigStore,
    networkEnvironment: ClientSession,
    languageManager: LocalizedStrings,
    analytics: app.analytics.AnalyticsSink,
    shiftsProvider: ImageLoaderProvider,
    sendActiveAccountStatusUpdate: VoidSupplier,
    networkProfileUpdater: ProfilePictureUpdater,
    activity: SeldezoActivityBase
) {
    val host: ChatUser = host
    val uiManager: AppController = uiManager
    val signInManager: SignInManager = signInManager
    val config: ConfigStore = config
    val networkEnvironment: ClientSession = networkEnvironment
    /**
     * This cast throws ClassCastException if the host profile is not a WorkNetworkUser.
     */
    val profile: WorkNetworkUser = host.getProfile() as WorkNetworkUser
    var workingProfile: WorkNetworkUser
    val accounts: AccountManager2 = accounts
    val logger: LogSink = logger
    val localizedStrings: LocalizedStrings = languageManager
    val analytics: app.analytics.AnalyticsSink = analytics
    val shiftsProvider: ImageLoaderProvider = shiftsProvider
    val sendActiveAccountStatusUpdate: VoidSupplier = sendActiveAccountStatusUpdate
    val networkProfileUpdater: ProfilePictureUpdater = networkProfileUpdater
    /**
     * A WeakReference, so this controller does not by itself keep the activity reachable.
     */
    val activity2: WeakReference<SeldezoActivityBase>

    var profileNameChecked: Boolean = false
    /**
     * updateProfile sets this before calling the updater and nothing in this class clears it, so
     * every later updateProfile call returns at once.
     */
    var syncStarted: Boolean = false
    var sessionInfo: ProfileState? = null
    var micBlockedCached: Boolean = false
    var forceRefresh: Boolean = false
    var keyBytes: ByteArray? = null
    var saltBytes: ByteArray? = null

    init {
        this.activity2 = WeakReference(activity)
        // Edits go to a fresh WorkNetworkUser filled through copyTo, not to profile itself.
        val ui = WorkNetworkUser()
        this.profile.copyTo(ui)
        this.workingProfile = ui
    }

    /**
     * Returns true only when three conditions hold. The global provider must be connected, the
     * shift manager must exist and be inactive, and the repository name must be null or empty. A
     * missing contact repository also counts as a null name. Every other path returns false.
     */
    fun isProfileNameEmpty(): Boolean {
        val provider = kotlin.reflect.d0_2.h
        var profileNameEmpty = false
        if (provider != null && provider.connectionState.isConnected()) {
            val shiftProvider = this.shiftsProvider.get() as ShiftManager?
            if (shiftProvider != null && !shiftProvider.isActive()) {
                val provider2 = kotlin.reflect.d0_2.h
                val name = (provider2?.getContactRepository())?.getName()
                if (name != null) {
                    val isEmpty = name.isEmpty()
                    if (isEmpty) {
                        profileNameEmpty = true
                    }
                } else {
                    profileNameEmpty = true
                }
            }
        }
        return profileNameEmpty
    }

    fun isMicBlocked(): Boolean {
        // A true cache is rechecked on each call and drops to false for good once the name is no
        // longer empty. A false cache is returned without any check.
        if (this.micBlockedCached) {
            this.micBlockedCached = this.micBlockedCached && this.isProfileNameEmpty()
        }
        return this.micBlockedCached
    }

    fun updateProfile(callback: Function1<*, *>) {
        if (this.syncStarted) {
            return
        }
        val name = this.workingProfile.name ?: ""
        // Nulls are compared as empty strings. Any nonzero result logs both names and overwrites
        // the working name with the host's name, which may itself be null.
        val e = ParseUtils.compareCharsIgnoreCase(name, this.host.name ?: "")
        if (e != 0) {
            this.logger.error("Detected wrong profile name (${this.workingProfile.name} / ${this.host.name})")
            this.workingProfile.name = this.host.name
        }

        // An empty name is only logged; the sync still goes ahead.
        if (ImageUtils.isEmpty(this.workingProfile.name)) {
            this.logger.error("Detected empty profile name")
        }

        // The flag is set before the network call, so a second call made while the update is in
        // progress also returns early.
        this.syncStarted = true
        
        val profileState = this.sessionInfo
        val profileData = this.profile.hasPictureThumb()
        val profileSource = ProfileSource.FROM_PROFILE
        // sessionInfo may still be null here. The event records whether the original profile, not
        // the working copy, has a picture thumbnail.
        val event = ProfilePictureAddedEvent(profileState, profileData, profileSource)
        this.analytics.sendEvent(event)
        
        val adapter = CallbackAdapter(6, this, callback)
        val userToUpdate = this.workingProfile
        val k = this.keyBytes
        val s = this.saltBytes
        val force = this.forceRefresh
        // keyBytes and saltBytes are passed as they are and stay null unless something assigns
        // them.
        this.networkProfileUpdater.update(userToUpdate, k, s, force, adapter)
    }

    /**
     * Applies the current account's profile to the host, if it has one, with false as the second
     * argument. It then replaces workingProfile with a clone of the host profile. If the host
     * profile is not a Profile, or the clone is not a WorkNetworkUser, a blank WorkNetworkUser is
     * used instead.
     */
    fun reloadProfile() {
        val account = this.accounts.getCurrent()
        val newProfile = account.profile
        if (newProfile != null) {
            this.host.updateProfile(newProfile, false)
        }
        this.workingProfile = when(val p = this.host.getProfile()) {
            is Profile -> p.clone()
            else -> null
        } as? WorkNetworkUser ?: WorkNetworkUser()
    }
}
