package events

/** The event that tells whether the quality-of-service data has been loaded. */
class QualityOfServiceEvent(type: Int, @JvmField val isLoaded: Boolean) : Event(type)
