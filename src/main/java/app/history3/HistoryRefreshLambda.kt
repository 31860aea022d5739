package app.history3

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits an empty page first, then reloads the history of the last selected
 * contact and emits the loaded page.
 */
class HistoryRefreshLambda(
    private val owner: HistoryListFlowFactory,
    private val forceRefresh: Boolean,
) : suspend (FlowCollector<HistoryState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<HistoryState>) {
        val self = owner
        // The placeholder takes the current pageIndex and increments it, so the loaded page gets a
        // higher index. For example, pageIndex 4 gives placeholder 4 and loaded page 5.
        val placeholder = HistoryState(self.lastContact, ContactSummary(-1, emptyList(), false), self.pageIndex++)
        collector.emit(placeholder)
        val contactWrapper = self.lastContact
        // With no contact, only the placeholder is emitted.
        if (contactWrapper != null) {
            // Throws if the provider returns null.
            val historyProvider = self.historyListProvider.get()!!
            self.owner.codeFlow(contactWrapper, forceRefresh, historyProvider)
            val finalState = self.nextPage()
            collector.emit(finalState)
        }
    }
}
