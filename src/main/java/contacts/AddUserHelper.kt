package contacts

import dagger.Lazy

/** Adds users to the active account's contact list, with the gallery for their pictures. */
class AddUserHelper(@JvmField val gallery: Lazy<*>, @JvmField val activeAccountHolder: Any?)
