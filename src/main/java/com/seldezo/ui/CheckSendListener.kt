package com.seldezo.ui

import contacts.Contact

/**
 * Runs once the app controller has checked that an image may be sent to target now (network,
 * limits, the user's confirmation): the activity then opens the image picker for that contact,
 * with the request code, the image source, the recent item and the message it replies to.
 */
class CheckSendListener(
    val activity: SeldezoActivity,
    val target: Contact,
    val account: Any,
    val service: Any,
    val request: Int,
    val source: Any?,
    val recent: String?,
    val toolTarget: Any?
) : () -> Unit {
    override fun invoke() {
        // Nothing is sent from a screen that has closed meanwhile.
        if (!activity.isActive() || activity.isFinishing) {
            return
        }
        activity.startImageSend(target, request, source, recent, toolTarget)
    }
}
