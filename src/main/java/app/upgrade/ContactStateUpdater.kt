/*
 * Copies the subscription's formatted price into the view model's subdomain state in a single
 * assignment.
 */
package app.upgrade

import app.iap2.IapSubscription

class ContactStateUpdater(
    private val viewModel: UpgradeViewModel,
    private val contact: IapSubscription
) {
    fun run() {
        viewModel.subdomain.value = contact.formattedPrice
    }
}
