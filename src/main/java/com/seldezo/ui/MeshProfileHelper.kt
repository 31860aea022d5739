package com.seldezo.ui

import app.SignInManager
import app.account3.AccountManager2
import app.account3.VoidSupplier
import app.analytics.KeyedAnalyticsSink
import app.analytics.ProfileState
import app.channel.ChatUser
import app.contacts.ProfileListener
import app.di.DelegateProvider
import app.dispatch2.ConfigStore
import app.localization.LocalizedStrings
import app.net.ClientSession
import app.profile.Profile
import app.profile2.ProfileUpdater
import app.ui.AppController
import app.ui.LogSink
import java.lang.ref.WeakReference

/**
 * State and work of the mesh profile screen: the profile being edited, a picture picked for it,
 * and the pending profile request and update.
 */
open class MeshProfileHelper(
    val user: ChatUser,
    val accounts: AccountManager2,
    val logger: LogSink,
    val uiManager: AppController,
    val signInManager: SignInManager,
    val config: ConfigStore,
    val networkEnvironment: ClientSession,
    val locale: LocalizedStrings,
    val analyticsController: KeyedAnalyticsSink,
    val shiftsProvider: DelegateProvider,
    val sendActiveAccountStatusUpdate: VoidSupplier,
    val networkProfileUpdater: ProfileUpdater,
    activity: SeldezoActivityBase
) {
    val activityRef: WeakReference<SeldezoActivityBase> = WeakReference(activity)

    /**
     * The picture picked for the profile, and its salt; null when none is picked.
     */
    var keyBytes: ByteArray? = null
    var saltBytes: ByteArray? = null

    /**
     * Set when the picture was deleted, so the generated avatar shows instead of any bytes.
     */
    var forceRefresh = false

    /**
     * DELETED once the picture was removed; reported with the next update.
     */
    var sessionInfo: ProfileState? = null

    /**
     * True from the start of a profile update until its result is in.
     */
    var updating = false

    /**
     * True while the profile is in edit mode.
     */
    var micBlockedCached = false

    /**
     * True while a profile request is out.
     */
    var profileNameChecked = false

    /**
     * True while a profile update is being sent.
     */
    var syncStarted = false

    /**
     * True between refreshState and the end of the profile request it belongs to.
     */
    var active = false

    var workingProfile: Profile = accounts.getCurrent().profile

    /**
     * Takes the current account's profile as the one to edit and marks the helper active.
     */
    fun refreshState() {
        workingProfile = accounts.getCurrent().profile
        active = true
    }

    /**
     * Ends the pending profile request.
     */
    fun stop() {
        profileNameChecked = false
    }

    fun isMicBlocked(): Boolean = micBlockedCached

    fun isProfileNameEmpty(): Boolean = workingProfile.getDisplayName().isNullOrEmpty()

    /**
     * Sends the working profile with the picked picture, or the deletion of the picture. The
     * callback gets ResultCode.SUCCESS once the server took the profile, and FAILURE otherwise.
     */
    fun updateProfile(callback: (Any?) -> Unit) {
        syncStarted = true
        val deletePicture = sessionInfo == ProfileState.DELETED
        networkProfileUpdater.updateProfile(workingProfile, keyBytes, saltBytes, deletePicture, object : ProfileListener {
            private var reported = false

            override fun onProfileChanged(profile: Profile?) {
                report(if (profile != null) ResultCode.SUCCESS else ResultCode.FAILURE)
            }

            override fun onComplete() {
                report(ResultCode.FAILURE)
            }

            private fun report(result: ResultCode) {
                // Only the first outcome counts; onComplete after a change reports nothing more.
                if (reported) {
                    return
                }
                reported = true
                syncStarted = false
                if (result == ResultCode.SUCCESS) {
                    sessionInfo = null
                    sendActiveAccountStatusUpdate.invoke()
                }
                callback.invoke(result)
            }
        })
    }
}
