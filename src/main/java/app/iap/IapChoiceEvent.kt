package app.iap

import app.iap3.IapEvent

/**
 * Event that asks for the dialog in which the user chooses to buy the offered tier or to restore
 * earlier purchases.
 */
object IapChoiceEvent : IapEvent()
