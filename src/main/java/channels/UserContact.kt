package channels

import app.contacts.Contact

/**
 * A contact that is a single user, known by a full name as well as the user name.
 */
interface UserContact : Contact {
    val fullName: String?
}
