/*
 * Builds the history state flow for the selected contact. invoke copies the selection into
 * lastContact before building the chain, and HistoryRefreshLambda reads that field later, so the
 * flow works on the contact that was selected when invoke ran. pageIndex is shared: the refresh
 * placeholder and nextPage each take its current value and then increment it.
 */
package app.history3

import app.bus.CodeEventSource
import app.contacts.ChannelNavigator
import app.contacts.Contact
import kotlinx.coroutines.flow.Flow
import loading.Owner
import providers.Provider2

class HistoryListFlowFactory(
    val owner: Owner,
    val historyListProvider: Provider2<MessageStore>,
    private val contactSelector: ChannelNavigator,
    private val pttBus: CodeEventSource,
) : (Boolean) -> Flow<HistoryState> {
    var lastContact: Contact? = null
    var lastPageState: ContactSummary? = null
    var pageIndex: Int = 0

    override fun invoke(forceRefresh: Boolean): Flow<HistoryState> {
        lastContact = contactSelector.selectionState.contact
        val companionEvents = pttBus.codeFlow()
        val eventFlow = HistoryEventFlow(companionEvents, this, forceRefresh)
        val companionFlow = kk.c0_2(eventFlow, 3)
        val lambda2 = HistoryRefreshLambda(this, forceRefresh)
        val finalState = kk.x_2(companionFlow, lambda2)
        return finalState
    }

    /** The history states for the selected contact, as invoke gives them. */
    fun createHistoryFlow(forceRefresh: Boolean): Flow<HistoryState> = invoke(forceRefresh)

    /** Loads up to 50 entries; an empty page stands in when nothing was loaded. */
    fun nextPage(): HistoryState {
        val state = owner.loadPage(50, null, null) ?: ContactSummary(-1, emptyList(), false)
        lastPageState = state
        // This is a post-increment. Starting from 0, a refresh gives its placeholder 0 and this
        // page 1, and pageIndex ends at 2.
        val result = HistoryState(lastContact, state, pageIndex++)
        return result
    }
}
