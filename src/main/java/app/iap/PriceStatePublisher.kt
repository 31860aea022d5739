/*
 * Emits the offer's formatted price into the view model's errorFlow whenever publish is called.
 */
package app.iap

import app.iap2.IapSubscription

class PriceStatePublisher(
    private val viewModel: IapManageViewModel,
    private val offer: IapSubscription
) {
    suspend fun publish() {
        viewModel.errorFlow.emit(offer.formattedPrice)
    }
}
