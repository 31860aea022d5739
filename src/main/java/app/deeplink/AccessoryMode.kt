package app.deeplink

/**
 * What an invite link invites to: a person (a contact) or a channel.
 */
enum class AccessoryMode {
    PERSON,
    CHANNEL
}
