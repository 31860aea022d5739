package app.deeplink

/**
 * What an invite link invites to (see AccessoryMode), under the name that the contact picker uses.
 */
typealias DeepLinkType = AccessoryMode
