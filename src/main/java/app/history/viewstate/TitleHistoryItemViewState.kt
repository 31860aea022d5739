package app.history.viewstate

import kotlinx.coroutines.flow.Flow

/**
 * The title row of the history list; its text comes from a flow.
 */
class TitleHistoryItemViewState(@JvmField val textFlow: Flow<String>) : HistoryItemViewState()
