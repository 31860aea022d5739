package analytics

import app.analytics.MutableEvent

typealias EventBuilder = MutableEvent

/** Starts an event of the given name that has no flags yet. */
fun EventBuilder(name: String): MutableEvent = MutableEvent(name, 0)
