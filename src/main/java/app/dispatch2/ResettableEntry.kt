/*
 * Config entry with commit and restore steps added.
 */
package app.dispatch2

interface ResettableEntry<T: Any> : ConfigEntry<T> {
    fun commit()
    fun restore()
}
