package app.ui

/** A repeating or one-shot timer of the power manager; its [Callback] receives the ticks. */
interface TickTimer {
    interface Callback : PlaybackBridge.Callback
}
