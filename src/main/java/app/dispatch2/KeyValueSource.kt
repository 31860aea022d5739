/*
 * Lookup of value holders by key, along with the list of keys.
 */
package app.dispatch2

interface KeyValueSource {
    fun getValue(key: String): ValueHolder?

    fun getKeys(): Iterable<String>
}
