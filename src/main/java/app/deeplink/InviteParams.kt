package app.deeplink

/**
 * What an invite link is requested for (see AccessoryMode), under the name that the activity tasks
 * use.
 */
typealias InviteParams = AccessoryMode
