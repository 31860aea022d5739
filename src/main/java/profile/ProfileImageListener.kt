package profile

import app.account3.AccountListener
import contacts.Contact

/** Told when the avatar that a profile image source made for a contact has changed. */
fun interface ProfileImageListener {
    fun onProfileImageChanged(image: AccountListener, contact: Contact?)
}
