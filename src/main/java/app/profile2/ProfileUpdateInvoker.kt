/*
 * Applies the local side effects of a finished profile or channel update. It stores or deletes the
 * thumbnail and large picture under the entity's name, and announces a new status when the own
 * profile changed. It then tells the listener and posts a contact event when alerts are on and any
 * picture changed.
 */
package app.profile2

import app.account.ChatEntity
import app.contacts.ProfileListener
import app.event.ContactSetEvent
import app.function.Callback

class ProfileUpdateInvoker(
    val profileData: ChatEntity,
    val userId: String?,
    val owner: ProfileUpdater,
    val callback: ProfileListener?,
    val notifyPeers: Boolean,
    val pictureLarge: ByteArray?,
    val pictureThumb: ByteArray?,
    val currentUser: String?,
    val flags: Int
) : Callback<Unit> {
    override fun invoke() {
        val updatedProfile = this.profileData
        val updater = this.owner
        val profileListener = this.callback
        val pending = updatedProfile.name
        val largePhoto = this.pictureLarge
        val uploadPending = this.pictureThumb != null
        val photoRemoved = this.notifyPeers
        val contactList = updater.uiManager
        if (pending != null) {
            if (uploadPending) {
                // A thumbnail is saved whenever given; deletion happens only when none is given
                // and notifyPeers is set.
                contactList.fileStore.save(pending, this.currentUser, this.flags, updatedProfile.timestamp, this.pictureThumb)
            } else if (photoRemoved) {
                contactList.fileStore.delete(pending, this.currentUser, this.flags)
            }
            if (largePhoto != null) {
                contactList.talkStore.save(pending, this.currentUser, this.flags, updatedProfile.timestamp, largePhoto)
            } else if (photoRemoved) {
                contactList.talkStore.delete(pending, this.currentUser, this.flags)
            }
        }
        // A null userId marks the user's own profile rather than a channel.
        if (this.userId == null) {
            updater.logger.info("Updated own profile, sending status with new timestamp")
            updater.cache.sendStatus()
        }
        if (profileListener != null) {
            profileListener.onProfileChanged(updatedProfile)
        }
        // Example: notifyPeers false with only pictureLarge given still posts the event.
        if (contactList.alertsStore.enabled && (photoRemoved || largePhoto != null || uploadPending)) {
            updater.pttBus.post(ContactSetEvent(true, true, false, updater.onlineStateManager.isThrottled))
        }
    }
}
