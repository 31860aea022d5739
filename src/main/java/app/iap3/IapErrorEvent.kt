package app.iap3

/**
 * Event that asks for the error dialog with the support form.
 */
object IapErrorEvent : IapEvent()
