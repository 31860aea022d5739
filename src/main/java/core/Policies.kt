package core

import java.util.concurrent.ConcurrentHashMap

/** Policies that a device manager set, by name. */
class Policies {
    private val values = ConcurrentHashMap<String, String>()

    fun get(name: String): String? = values[name]

    fun put(name: String, value: String) {
        values[name] = value
    }
}
