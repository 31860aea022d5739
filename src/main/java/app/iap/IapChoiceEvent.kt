package app.iap

/** The event that asks for the purchase support form, under the name that the tiers page's collector uses. */
typealias IapChoiceEvent = app.iap3.SupportFormBottomSheet
