/*
 * Starts a server request to change a user profile or channel and wires its outcome back to local
 * state. update builds an empty entity of the matching kind and a ProfileUpdateInvoker holding the
 * pictures and delete flag. It asks the factory for the request and starts it on the command
 * runner with a RequestCallback wrapping both.
 */
package app.profile2

import app.account.ChatEntity
import app.account.Channel
import app.account.WorkNetworkUser
import app.account3.AccountManager2
import app.bus.CodeEventSource
import app.contacts.ContactRepositoryProvider
import app.contacts.ProfileListener
import app.contacts.ProfilePictureUpdater
import app.listener2.RetryListener
import app.profile.Profile
import app.ui.AppController
import app.ui.LogSink
import app.ui.OnlineStateManager
import app.ui.TaskRunner
import com.seldezo.ui.RequestCallback
import com.seldezo.ui.ServiceFactory2

class ProfileUpdater(
    val accounts: AccountManager2,
    val onlineStateManager: OnlineStateManager,
    val cache: RetryListener,
    val pttBus: CodeEventSource,
    val logger: LogSink,
    val uiManager: AppController,
    val contactListProvider: ContactRepositoryProvider,
    val profileFactory: EnvironmentProfileFactory,
    val commandRunner: TaskRunner,
    val analytics: ServiceFactory2
) : ProfilePictureUpdater {

    override fun update(profileData: Profile?, bytes: ByteArray?, versionInfo: ByteArray?, deletePicture: Boolean, callback: ProfileListener?) {
        // A null profile ends at once with onComplete and sends no request.
        if (profileData == null) {
            if (callback != null) {
                callback.onComplete()
            }
            return
        }
        val isChannel = profileData is Channel
        // Channels pass their name as the request's userId and flag 1; other profiles pass null
        // and 0, which the invoker treats as the own profile.
        val requestUserId = if (isChannel) (profileData as Channel).name else null
        val updatedProfile: ChatEntity = if (isChannel) {
            Channel()
        } else {
            WorkNetworkUser()
        }
        // The current account id is captured now, so the stores use the id at request time.
        val currentUser = this.accounts.getCurrent().id
        val responseTask = ProfileUpdateInvoker(
            updatedProfile, requestUserId, this, callback, deletePicture, bytes, versionInfo,
            currentUser, if (isChannel) 1 else 0
        )
        val sessionInfo = this.profileFactory.create(profileData, bytes, versionInfo, deletePicture)
        val errorTask = RequestCallback(this, sessionInfo, responseTask, updatedProfile, profileData, callback, 17)
        sessionInfo.start(this.commandRunner, errorTask)
    }

    /** The same update, under the name that the mesh profile screen calls. */
    fun updateProfile(profileData: Profile?, bytes: ByteArray?, versionInfo: ByteArray?, deletePicture: Boolean, callback: ProfileListener?) =
        update(profileData, bytes, versionInfo, deletePicture, callback)
}
