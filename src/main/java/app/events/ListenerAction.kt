package app.events

/** A call to run on each bluetooth state listener, as the audio controller posts it to run later. */
typealias ListenerAction = app.functions.Callback1
