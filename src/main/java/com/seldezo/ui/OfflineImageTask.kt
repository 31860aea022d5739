package com.seldezo.ui

import app.contacts.Contact
import app.messages.ServiceClient
import app.ui.SignInManager
import app.ui.UiManager

/**
 * Decides, while the device is held awake, whether another image may be queued for a contact
 * while offline: only while fewer than limit messages wait to be sent. A sign-in that started
 * meanwhile allows it, since the image goes out once signed in.
 */
class OfflineImageTask(
    private val owner: UiManager,
    private val onComplete: (Boolean) -> Unit,
    private val contact: Contact,
    private val limit: Int
) : Runnable {
    override fun run() {
        if ((owner.signInManagerProvider.get() as SignInManager).isSignInInProgress()) {
            onComplete.invoke(true)
            return
        }
        val client = owner.messageEnvironmentProvider.get() as ServiceClient
        onComplete.invoke(client.getPendingCount() < limit)
    }
}
