package app.contacts

/** ContactNameIndex keeps the upsell tags with the block list. */
typealias UpsellTagManagerImpl = ContactNameIndex
