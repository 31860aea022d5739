package app.callbacks

import app.dispatch2.ConfigEntry

/**
 * Stores each value that it is given in the config entry, after the mapper has turned it into the
 * entry's type; a value that maps to null leaves the entry as it is.
 */
class BoundCallback(
    private val kind: Int,
    private val mapper: (Any?) -> Any?,
    private val entry: ConfigEntry<Any>
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val mapped = mapper(value)
        if (mapped != null) {
            entry.value = mapped
        }
        return Unit
    }
}
