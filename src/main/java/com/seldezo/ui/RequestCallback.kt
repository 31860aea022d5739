package com.seldezo.ui

import app.account.ChatEntity
import app.contacts.ProfileListener
import app.profile.Profile
import app.profile2.ProfileUpdateInvoker
import app.profile2.ProfileUpdater
import app.session.UpdateProfileRequest

/**
 * Runs when a profile update request ends. A request that did not stop on an error runs
 * responseTask, which stores the pictures and tells the listener; a failed one is logged with its
 * first error. Either way the listener's onComplete signals the end. Kind 17 is the profile update.
 */
class RequestCallback(
    val owner: ProfileUpdater,
    val request: UpdateProfileRequest,
    val responseTask: ProfileUpdateInvoker,
    val updatedProfile: ChatEntity,
    val profile: Profile,
    val callback: ProfileListener?,
    val kind: Int
) : Runnable {
    override fun run() {
        if (request.isDone()) {
            responseTask.invoke()
        } else {
            owner.logger.error("Failed to update profile " + updatedProfile.name + ": " + request.errorMessage)
        }
        callback?.onComplete()
    }
}
