/*
 * Config entry with a settable key-value store; getEntry supplies what observers receive.
 */
package app.dispatch2

import app.ui.KeyValueStore

interface SourcedEntry<T: Any> : ConfigEntry<T> {
    var source: KeyValueStore?
    fun getEntry(): ConfigEntry<*>
}
