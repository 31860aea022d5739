package collectors

/** A collector that hands each value of a screen's flow to that screen; kind picks the screen call (see EventCollector). */
typealias ActivityFlowCollector = app.channelflow.EventCollector
