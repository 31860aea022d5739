package app.iap3

/**
 * Event of the IAP screens, handled one subtype at a time by the screen's collector. The companion
 * is the plain event that asks for nothing, as the source resolver returns it without an account.
 */
abstract class IapEvent : SourceResult {
    companion object : IapEvent()
}
