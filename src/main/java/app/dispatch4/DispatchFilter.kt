/*
 * Wraps a DispatchViewModel3 as a predicate on calls: a call passes exactly when the view model's
 * isForeignPending accepts it, whatever imageCacheEntry holds.
 */
package app.dispatch4

import app.calls2.Call

class DispatchFilter(
    private val viewModel: DispatchViewModel3,
    private val imageCacheEntry: Int
) : (Call) -> Boolean {
    override fun invoke(call: Call): Boolean {
        when (imageCacheEntry) {
            0 -> return viewModel.isForeignPending(call)
            else -> return viewModel.isForeignPending(call)
        }
    }
}
