package app.roster

import app.contacts.Contact

/**
 * The profile that a finished sign-in asks the server for: that of the selected contact, or none
 * when no contact is selected (see ChatSession.loadProfile).
 */
class ProfileRequest(@JvmField val contact: Contact?)
