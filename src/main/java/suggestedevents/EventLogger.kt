package suggestedevents

/** Logs the suggested events of the views of one screen, named by [screenName]. */
class EventLogger(@JvmField val screenName: String)
