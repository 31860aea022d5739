package core

import java.util.concurrent.ConcurrentHashMap

/** Named switches set at run time; a switch never set is off. */
class Flags {
    private val values = ConcurrentHashMap<String, Boolean>()

    fun isSet(name: String): Boolean = values[name] ?: false

    fun set(name: String, value: Boolean) {
        values[name] = value
    }
}
