package app.common

/** A process-wide holder of named values that screens share. */
class SharedInstance {
    private val values = HashMap<String, Any?>()

    fun put(key: String, value: Any?) = synchronized(values) { values[key] = value }

    fun get(key: String): Any? = synchronized(values) { values[key] }
}
