package com.seldezo.ui

/** Screen part with a call button drawn in Compose; the button's state follows the UI mode. */
interface CallButtonHolder {
    val composeState: ComposeState?

    /** The Compose state of the call button. */
    interface ComposeState {
        fun onCallButton(enabled: Boolean)
    }
}
