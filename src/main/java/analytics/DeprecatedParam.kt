package analytics

/**
 * The deprecated parameters of one event: eventName is the event name, params the names of its
 * parameters that are dropped before the event is sent.
 */
class DeprecatedParam {
    @JvmField
    var eventName: String = ""

    @JvmField
    var params: List<String> = ArrayList()

    /** The given parameters without the deprecated ones of this event. */
    fun filter(eventName: String, parameters: MutableMap<String, *>) {
        if (eventName != this.eventName) return
        for (name in params) parameters.remove(name)
    }
}
