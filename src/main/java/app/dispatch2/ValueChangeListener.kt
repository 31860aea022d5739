/*
 * Callback given an entry's name with its new local, previous local and server values.
 */
package app.dispatch2

interface ValueChangeListener {
    fun onValueChanged(entryName: String, localValue: Any?, oldLocalValue: Any?, serverValue: Any?)
}
