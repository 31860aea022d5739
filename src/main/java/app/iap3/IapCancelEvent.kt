package app.iap3

/**
 * Event that asks for the cancel dialog with the support form.
 */
object IapCancelEvent : IapEvent()
