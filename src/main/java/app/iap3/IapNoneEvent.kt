package app.iap3

/**
 * Event that asks the screen for nothing.
 */
object IapNoneEvent : IapEvent()
