package app.session

import app.contacts.Contact

/** The contact's key, its id (Contact.getKey), as the session's tasks read it. */
val Contact.key: String
    get() = getKey()
