package com.seldezo.ui

import app.contacts.ChannelUser
import app.messages.ServiceClient
import app.net.ClientSession
import app.ui.AppController
import app.ui.AppServices
import contacts.Contact

/**
 * The widget's "send picture" step once checkOfflineImages answered: when sending is [allowed],
 * opens the image picker, whose picked images go through SendImageMenuItem3 to [contact] under
 * [topic], to [user] when one is given. The widget updater's runner runs it (ProfileTask, kind 3).
 */
class WidgetStateTask(
    private val updater: WidgetUpdater,
    private val allowed: Boolean,
    private val contact: Contact?,
    private val client: ServiceClient?,
    private val topic: String?,
    private val user: ChannelUser?
) : Runnable {

    override fun run() {
        if (!allowed) return
        val sender = client ?: return
        val session = AppServices.networkCoreEnvironmentProvider.get() as ClientSession
        // The host is read now, so images picked after a switch to another account are dropped.
        val host = SendImageMenuItem3(
            updater, sender.getUiHelper(), session.getHost() ?: "", session, sender, contact, topic, user
        )
        (updater.appStateProvider.get() as AppController).pickImage(updater.context, host, false, null)
    }
}
