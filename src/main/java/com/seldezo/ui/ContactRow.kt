/*
 * List item pairing a contact with an optional talk-start reason.
 */
package com.seldezo.ui

import app.ui.TalkStartReason
import contacts.Contact

class ContactRow(val contact: Contact, val callback: TalkStartReason?) : EmptyBase()
