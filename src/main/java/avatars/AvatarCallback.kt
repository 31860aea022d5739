package avatars

import addressbook.AddressBookEntry
import core.ProfileImage

/**
 * Told when a requested profile image has loaded, or that the contact has none.
 */
interface AvatarCallback {
    fun onProfileImageReady(o: Any?, entry: AddressBookEntry?, image: ProfileImage?)
    fun onProfileImageMissing(o: Any?, entry: AddressBookEntry?)
}
