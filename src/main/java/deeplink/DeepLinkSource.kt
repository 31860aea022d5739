package deeplink

import app.deeplink.AccessoryMode

/** What a deep link that the contact list's invite tasks make leads to (see app.deeplink.AccessoryMode). */
object DeepLinkSource {
    /** A link that invites to a user: a person, not a channel. */
    @JvmField
    val USER: AccessoryMode = AccessoryMode.PERSON
}
