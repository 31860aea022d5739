package app.history.viewstate

import app.history3.TalkButtonState

/**
 * Represents the state of the composition widget, including its hint text
 * and the state of the talk button.
 */
data class HistoryCompositionWidgetState(val hint: String, val talkButtonState: TalkButtonState) {
    /**
     * The talk button is enabled unless it is in the [TalkButtonState.DISABLED] state.
     */
    val talkButtonEnabled = talkButtonState != TalkButtonState.DISABLED

}
