package com.seldezo.ui

import app.contacts.ContactManager
import app.ui.AppServices

/** What the app can do right now, as the contact rows ask when they enable their buttons. */
object Capabilities {
    /** Contacts can be acted on (connect, send) only while the contact manager is connected. */
    @JvmStatic
    val isAvailable: Boolean
        get() = (AppServices.contactManagerProvider.get() as ContactManager).isConnected()
}
