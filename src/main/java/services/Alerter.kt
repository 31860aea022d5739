package services

import app.contacts.Contact

/**
 * The widget's alert: refresh shows the alert again for a contact, or the general one when the
 * contact is null (the widget's error alert passes null).
 */
interface Alerter {
    fun refresh(contact: Contact?)
}
