package com.seldezo.ui

import app.clock.BoolRef
import contacts.Contact
import text.TextHolder

/**
 * Decides whether a contact may be picked for an alert or a location: outputEnable receives the
 * answer, message the reason when it is no, and outputAlert whether the alert button shows.
 */
interface ContactEnableChecker {
    fun canSelectContact(contact: Contact, outputEnable: BoolRef?, message: TextHolder?, isAlert: Boolean, isLocation: Boolean, outputAlert: BoolRef?): Boolean
}
