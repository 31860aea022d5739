/*
 * An IapEvent variant that carries a PurchaseType as its source, compared by value.
 */
package app.iap3

import app.purchase.PurchaseType

data class SupportFormBottomSheet(val source: PurchaseType) : IapEvent()
