/*
 * Extends Worker2 with an optional JSON array payload.
 */
package app.messages

import app.net.Worker2
import org.json.JSONArray

interface VoiceDataEvent : Worker2 {
    val json: JSONArray?
}
