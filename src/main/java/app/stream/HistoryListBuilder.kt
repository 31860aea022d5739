/*
 * Builds the history screen's view state from one history page. If the contact is missing or
 * unavailable, it returns an empty state. Otherwise it sorts the messages into day groups with
 * header text and makes one row for each message: a text row, a voice row still in progress, or a
 * finished voice row. It may then add a toggle row and an assistant error row to the last group.
 * Along the way it writes into the view model it is given: it sets the loading flag, fills
 * itemsById, and launches loaders.
 */
package app.stream

import androidx.lifecycle.viewModelScope
import app.clock.Clock
import app.compose.Formatter2
import app.history.viewstate.CompletedVoiceHistoryItemViewState
import app.history.viewstate.CompositionWidgetState
import app.history.viewstate.ErrorHistoryItemViewState
import app.history.viewstate.HistoryItemGroupViewState
import app.history.viewstate.HistoryItemViewState
import app.history.viewstate.HistoryViewState
import app.history.viewstate.PendingVoiceHistoryItemViewState
import app.history.viewstate.PlaybackState
import app.history.viewstate.TextHistoryItemViewState
import app.history.viewstate.ToggleHistoryItemViewState
import app.history3.DurationTicker
import app.history3.HistoryContent
import app.history4.WaveformLoader
import app.history5.HistoryItem
import app.resources.Drawables
import com.seldezo.ui.history.WaveformData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class HistoryListBuilder(
    private val efistener: HistoryViewModel,
    private val dependencies: Formatter2,
    private val scope: WaveformLoader,
) {
    suspend fun build(
        historyState: HistoryContent,
        expandLatest: Boolean,
        hint: CompositionWidgetState,
        assistantError: String?,
    ): HistoryViewState {
        val channelId = historyState.contact
        if (channelId == null || !channelId.isAvailable()) {
            // With no usable contact, the view model's _isLoading flag becomes true, and the state
            // has an empty id, no groups, pending id -1 and a count of 0.
            efistener._isLoading.value = true
            return HistoryViewState("", emptyList(), -1, 0, hint)
        }
        val items = historyState.page
        val histories = items?.items?.toList()
        // One TranscriptionLoader is launched in the view model's scope for every item on every
        // build. Nothing here waits for these loaders.
        histories?.forEach {
            efistener.viewModelScope.launch {
                TranscriptionLoader(dependencies, it, scope).load()
            }
        }

        // Messages are grouped by day
        val map = histories
            ?.groupBy { message -> message.time / 86400000L }

        // Groups come from the keys of groupBy. Each key is the item time divided by the
        // milliseconds in a day, so 90,000,000 ms falls in day 1.
        val groups = map?.map { (timestamp, messages) ->
            val day = messages.firstOrNull()?.let {
                val ts = it.time
                val s = Clock.formatDate(ts)
                val now = Clock.localTime(System.currentTimeMillis())
                val r = when {
                    // Compares day numbers. The current time goes through Clock.localTime first,
                    // while the item time is used as it is.
                    now / 86400000L == ts / 86400000L + 1 -> {
                        "${efistener.languageManager.getString("yesterday")}, $s"
                    }
                    now / 86400000L == ts / 86400000L -> {
                        "${efistener.languageManager.getString("today")}, $s"
                    }
                    else -> {
                        s
                    }
                }
                r
            } ?: ""
            val items = messages.map {
                // Items are recorded by id as a side effect, so that onPlayClick can find the
                // message behind a tapped row.
                efistener.itemsById[it.id ?: ""] = it
                val type = it.getType()
                // Type 1 is a voice message
                if (type != 1) {
                    TextHistoryItemViewState(
                        it.id ?: "",
                        it.time,
                        it.isIncoming(),
                        it.text ?: ""
                    )
                } else if (it.isInProgress()) {
                    val duration = Clock.formatDuration(it.duration.toLong(), false)
                    // The ticker becomes the flow body for the pending row, which then receives
                    // the duration updates it emits.
                    val ticker = DurationTicker(efistener.stateSource, it)
                    PendingVoiceHistoryItemViewState(
                        it.id ?: "",
                        it.time,
                        it.isIncoming(),
                        duration,
                        flow(ticker)
                    )
                } else {
                    val hist = (it as? HistoryItem)?.transcription
                    val withChoice = (it as? HistoryItem)?.translationKey
                    val s = efistener.transcriptionStateUseCase.invoke(hist, withChoice)
                    val errorState = efistener.languageManager
                    // An error result shows the "unavailable" string. An empty or missing message
                    // shows the "loading" string. Anything else shows the transcription text.
                    val desc = when {
                        s?.isError == true -> {
                            errorState.getString("transcription_unavailable")
                        }
                        s?.message.isNullOrEmpty() -> {
                            errorState.getString("transcription_loading")
                        }
                        else -> {
                            s?.message ?: ""
                        }
                    }
                    val duration = Clock.formatDuration(it.duration.toLong(), false)
                    // Each build creates fresh playback and progress flows. onPlayClick later
                    // writes the row's icon state into this flow.
                    val playIcon = MutableStateFlow(PlaybackState.STOPPED)
                    val progress = MutableStateFlow(0f)
                    val waveform = (it as? HistoryItem)?.waveform
                    // The levels are divided by their maximum and then scaled to whole numbers
                    // from 0 to 10. For example, levels 3 and 6 with a maximum of 6 become 0.5 and
                    // 1.0, and then 5 and 10.
                    val waveformData = waveform?.let { data ->
                        val waveformPoints = data.levels
                        val max = waveformPoints.maxOrNull()
                        val scale = max?.toFloat() ?: 1.0f
                        val normalized = waveformPoints.map { point -> point / scale }
                        WaveformData(normalized.map { value -> (value * 10).toInt() })
                    }
                    CompletedVoiceHistoryItemViewState(
                        it.id ?: "",
                        it.time,
                        it.isIncoming(),
                        duration,
                        desc,
                        errorState.getString("button_play"),
                        waveformData,
                        progress,
                        playIcon
                    )
                }
            }
            HistoryItemGroupViewState(day, items)
        }

        val viewState = ArrayList((groups ?: emptyList()))
        // Counts the extra rows added below, so that totalItems covers more than just the
        // messages.
        var offset = 0
        val lastItem = viewState.lastOrNull()
        // The toggle row goes at the end of the last day's group, which is copied and replaced
        // rather than changed in place.
        if (expandLatest && lastItem != null) {
            val items = ArrayList<HistoryItemViewState>(lastItem.items)
            items.add(ToggleHistoryItemViewState)
            viewState[viewState.size - 1] = HistoryItemGroupViewState(lastItem.headerText, items)
            offset += 1
        }
        if (channelId.isAvailable() && assistantError != null) {
            val lastItem = viewState.lastOrNull()
            // The error row is added only when at least one group exists. Without history, the
            // assistant error is not shown.
            if (lastItem != null) {
                val items = ArrayList<HistoryItemViewState>(lastItem.items)
                val errorState = efistener.languageManager.getString("ai_assistant_error")
                items.add(ErrorHistoryItemViewState(errorState))
                viewState[viewState.size - 1] = HistoryItemGroupViewState(lastItem.headerText, items)
                offset += 1
            }
        }
        val id = channelId.getId()
        val unreadCount = items?.items?.size ?: 0
        // For example, five items with both the toggle row and the error row added give a total of
        // 7.
        val totalItems = offset + unreadCount
        val pendingHistoryId = historyState.pendingHistoryId
        return HistoryViewState(id, viewState, pendingHistoryId, totalItems, hint)
    }

    /** The same build, for the four combined flows' values as FlowTransform hands them over. */
    suspend fun build(historyState: Any?, expandLatest: Any?, hint: Any?, assistantError: Any?): Any? =
        build(historyState as HistoryContent, expandLatest as Boolean, hint as CompositionWidgetState, assistantError as String?)
}
