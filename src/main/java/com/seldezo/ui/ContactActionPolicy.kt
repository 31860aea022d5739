package com.seldezo.ui

import app.clock.BoolRef
import app.core3.TextHolder
import contacts.Contact

/**
 * Decides whether an image may be sent to a contact now. allowedOut receives the answer, error
 * the text to show when it is no, and visibleOut whether the image button shows at all.
 */
interface ContactActionPolicy {
    fun canSendImage(contact: Contact, allowedOut: BoolRef, error: TextHolder, force: Boolean, visibleOut: BoolRef?): Boolean
}
