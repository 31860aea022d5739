package app.ui

/** Owner of timed components; its [Listener] is called back by the power manager's timers. */
interface ComponentOwner {
    interface Listener : PlaybackBridge.Callback
}
