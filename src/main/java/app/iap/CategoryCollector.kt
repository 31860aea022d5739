/*
 * Collects the view model's supportDataSource, passed through throttleCheckCoroutine for this
 * category, into a ChannelActionCollector built from the view model, purchase type and category.
 */
package app.iap

import app.channelflow.ChannelActionCollector
import app.iap3.ProductCategory
import app.purchase.PurchaseType

class CategoryCollector(
    private val viewModel: IapManageViewModel,
    private val category: ProductCategory,
    private val type: PurchaseType
) {
    suspend fun collect() {
        viewModel.supportDataSource
            .throttleCheckCoroutine(category)
            .collect(ChannelActionCollector(viewModel, type, 1, category))
    }
}
