package deeplink

import app.deeplink.AccessoryMode

/** The invite kinds that the add-user callbacks ask an invite link for (see app.deeplink.AccessoryMode). */
object OnReloadListener {
    /** A link that invites to a user: a person, not a channel. */
    @JvmField
    val USER: AccessoryMode = AccessoryMode.PERSON
}
