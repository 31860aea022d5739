/*
 * A process-wide synchronized map from a string key to a WebRtcAgc instance, which clear()
 * empties.
 */
package app.audio2

import app.core3.Clearable
import com.seldezo.platform.audio.WebRtcAgc
import java.util.Collections
import java.util.HashMap

object AgcCache: Clearable {
    val agcStates = Collections.synchronizedMap(HashMap<String, WebRtcAgc>())

    val instance: AgcCache
        get() = this

    override fun clear() {
        agcStates.clear()
    }
}
