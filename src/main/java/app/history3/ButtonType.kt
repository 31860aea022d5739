package app.history3

/** The talk button's state, under the name that the history screen's initial state uses. */
typealias ButtonType = TalkButtonState
