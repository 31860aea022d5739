/*
 * Emits the value to durationFlow, then calls the view model's refreshState.
 */
package app.iap

class ValuePublisher(
    private val viewModel: IapManageViewModel,
    private val value: Int
) {
    suspend fun publish() {
        viewModel.durationFlow.emit(value)
        viewModel.refreshState()
    }
}
