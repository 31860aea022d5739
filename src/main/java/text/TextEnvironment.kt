/*
 * Services a text view model draws on: release, event listeners, a navigator, a dispatcher and
 * optional strings.
 */
package text

import androidx.lifecycle.MutableLiveData
import app.bus.CodeEventSource
import app.localization.LocalizedStrings
import app.ui.LogSink

interface TextEnvironment {
    fun release()
    fun addEventListener(events: TextEvents)
    val navigator: CodeEventSource
    val dispatcher: LogSink
    val strings: LocalizedStrings?

    fun <T> createSavedLiveData(id: String, initialValue: T): MutableLiveData<T> =
        MutableLiveData(initialValue)

    /**
     * Starts with no value set, which differs from starting with null.
     */
    fun <T> createEmptySavedLiveData(id: String): MutableLiveData<T> =
        MutableLiveData()
}
