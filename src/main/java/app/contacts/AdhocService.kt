/*
 * Declares the adhoc operations: applying and parsing server JSON, updating the list, creating,
 * renaming, leaving, adding users and handling incoming messages. Create, leave and addUsers
 * report back through optional callbacks, not return values.
 */
package app.contacts

import app.analytics.ChannelType
import app.net.AudioMessage
import org.json.JSONObject

interface AdhocService {
    fun applyJson(adhoc: Adhoc, json: JSONObject)
    fun updateAdhocs(adhocs: List<Adhoc>): Unit
    fun createAdhoc(events: ((Adhoc) -> Unit)?, usernames: Array<String>, name: String?, source: ChannelType
    ): Unit
    fun rename(
        adhoc: Adhoc?,
        name: String?
    )
    fun leave(events: ((Boolean) -> Unit)?, adhoc: Adhoc?, source : ChannelType)
    fun addUsers(events: ((Boolean) -> Unit)?, adhoc: Adhoc?, usernames: Array<String>?)

    fun parseName(json: JSONObject): String?

    fun handleIncoming(fromPipe: Boolean, parser: AudioMessage, json : JSONObject)
}
