package app.event

/**
 * An event that only tells that a list changed, under the given id.
 */
@Suppress("ClassName")
class EVENT_LIST_UPDATE(type: Int) : Event(type)
