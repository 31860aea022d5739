package app.audio

import androidx.lifecycle.Observer

/**
 * Hands each list that a LiveData emits to the callback; kind tells the users apart.
 */
class ListObserver(private val callback: (Any?) -> Any?, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
