package analytics

/**
 * The deprecated parameters of one event: a is the event name, b the names of its parameters
 * that are dropped before the event is sent.
 */
class a_2 {
    @JvmField
    var a: String = ""

    @JvmField
    var b: List<String> = ArrayList()

    /** The given parameters without the deprecated ones of this event. */
    fun filter(eventName: String, parameters: MutableMap<String, *>) {
        if (eventName != a) return
        for (name in b) parameters.remove(name)
    }
}
