package app.history.viewstate

import app.history3.SendState
import app.history3.TalkButtonState

/**
 * Represents the state of the composition widget, including its hint text
 * and the state of the talk button.
 */
data class HistoryCompositionWidgetState(val hint: String, val talkButtonState: TalkButtonState) {
    /** The talk button as the talk session's [state] shows it: idle is ready, and a cut-off session disables it. */
    constructor(hint: String, state: SendState) : this(hint, when (state) {
        SendState.SENDING -> TalkButtonState.SENDING
        SendState.CONNECTING -> TalkButtonState.CONNECTING
        SendState.RECEIVING -> TalkButtonState.RECEIVING
        SendState.IDLE -> TalkButtonState.READY
        SendState.DISCONNECT -> TalkButtonState.DISABLED
    })

    /**
     * The talk button is enabled unless it is in the [TalkButtonState.DISABLED] state.
     */
    val talkButtonEnabled = talkButtonState != TalkButtonState.DISABLED

}
