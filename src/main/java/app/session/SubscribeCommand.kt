/*
 * Builds the "subscribe" request for a session's contacts and sends it in parts. Users, users
 * awaiting authorization, enabled channels (with an optional password hash) and the ignore list
 * become JSON arrays. appendJsonList packs them into parts of roughly 2048 characters, and
 * buildCommands wraps each part in its own command object, marking the last one final_part. The
 * commands are stored in pendingMessages, and queueNextChunk starts sending them. Read and write
 * failures mark the item done and move on to the next chunk, so one failed part does not stop the
 * rest. close clears the session's current channel if channels were subscribed.
 */
package app.session

import android.os.SystemClock
import app.channel.Channel
import app.channel.ChatUser
import app.clock.BoolRef
import app.contacts.Contact
import app.core3.ParseUtils
import app.net.ClientSession
import app.text.StringHelpers
import app.ui.AppServices
import org.json.JSONObject

/**
 * Handles subscription to contacts and channels.
 * Sends "subscribe" commands in batches.
 */
open class SubscribeCommand : SubscribeRequest {
    /**
     * Initialized right after the superclass constructor and before any constructor body, so the
     * value is ready to be logged below. getTimeout returns it.
     */
    @JvmField
    val timeout: Int = computeTimeout()

    /**
     * Set when at least one enabled channel was added. close uses it to clear the current channel
     * once.
     */
    @JvmField
    var subscribed = false

    /**
     * This constructor builds no commands and queues nothing.
     */
    constructor(client: ClientSession) : super(client, 0)

    constructor(
        client: ClientSession,
        contacts: List<Contact?>?,
        ignoreList: List<String>?,
        autoSubscribe: Boolean
    ) : super(client, 0) {
        val logger = AppServices.logger
        logger.info("(SUBSCRIBE) Adjusted timeout is $timeout ms")
        
        // The lists stay null when contacts is null, so appendJsonList skips them; the ignore list
        // alone can still produce a command.
        var channels: ArrayList<String>? = null
        var users: ArrayList<String>? = null
        var awaitingAuth: ArrayList<String>? = null
        
        if (contacts != null) {
            users = ArrayList<String>()
            awaitingAuth = ArrayList<String>()
            channels = ArrayList<String>()
            
            for (contact in contacts) {
                if (contact == null) continue
                
                // Type 0 is read as a ChatUser and types 1 and 3 as a Channel; other types are
                // ignored. Users still awaiting authorization are sent only when autoSubscribe is
                // set, and are dropped otherwise.
                when (contact.type) {
                    0 -> {
                        val user = contact as ChatUser
                        if (!user.awaitingAuth) {
                            users.add(contact.name ?: "")
                        } else if (autoSubscribe) {
                            awaitingAuth.add(contact.name ?: "")
                        }
                    }
                    1, 3 -> {
                        val channel = contact as Channel
                        if (channel.enabled2) {
                            // With a non-empty hash, the channel is sent as a two-element array
                            // such as ["ops","<hash>"]; without one, it is sent as a quoted name.
                            // Both forms are JSON-quoted here, which is why channels are appended
                            // with isStringList false.
                            val password = channel.hashPassword(username)
                            if (!StringHelpers.isEmpty(password)) {
                                channels.add("[" + JSONObject.quote(contact.name) + "," + JSONObject.quote(password) + "]")
                            } else {
                                channels.add(JSONObject.quote(contact.name))
                            }
                            if (channel.status != 2) {
                                channel.setAccessLevel(6)
                            }
                            subscribed = true
                        }
                    }
                    else -> {}
                }
            }
        }
        
        val parts = ArrayList<StringBuilder?>()
        // Shared across the four calls: true means the next property starts a part with no leading
        // comma. The order is channels, users, awaiting_auth, then ignore_list.
        val finalMarker = BoolRef(true)
        
        appendJsonList(channels, "channels", finalMarker, parts, false)
        appendJsonList(users, "users", finalMarker, parts, true)
        appendJsonList(awaitingAuth, "awaiting_auth", finalMarker, parts, true)
        appendJsonList(ignoreList, "ignore_list", finalMarker, parts, true)
        // buildCommands returns null when no list produced a part, leaving pendingMessages null.
        pendingMessages = buildCommands("subscribe", parts, true)?.let { ArrayList<Any?>(it) }
        queueNextChunk()
    }

    /**
     * Subscribe to the account's contacts when [autoSubscribe] is set.
     */
    constructor(client: ClientSession, autoSubscribe: Boolean) : this(
        client,
        if (autoSubscribe) client.getAccount().contactRepository.getContacts() else null,
        client.getAccount().contactRepository.getAllUsernames(),
        false
    )

    /**
     * Subscribe to a list of specific contacts.
     */
    constructor(client: ClientSession, list: ArrayList<Contact?>) : this(
        client,
        list,
        null,
        true
    )

    /**
     * The item is marked failed and done, and sending continues with the next chunk.
     */
    final override fun onWriteFailed(item: SendItem) {
        item.failed = true
        item.done = true
        logFailure(item, "send error")
        queueNextChunk()
    }

    final override fun onReadFailed(item: SendItem) {
        item.failed = true
        item.done = true
        logFailure(item, "read error")
        queueNextChunk()
    }

    /**
     * The reported time is the elapsed-realtime clock minus the item's endTime.
     */
    override fun logFailure(item: SendItem, status: String?) {
        val endTime = item.endTime
        AppServices.logger.error("(SUBSCRIBE) Subcommand failed in ${SystemClock.elapsedRealtime() - endTime} ms ($status)")
    }

    final override fun onSuccess(item: SendItem) {
        val endTime = item.endTime
        AppServices.logger.info("(SUBSCRIBE) Subcommand succeeded in ${SystemClock.elapsedRealtime() - endTime} ms")
    }

    /**
     * The current channel is cleared only if this command subscribed to channels. Resetting the
     * flag keeps a second close from clearing it again.
     */
    final override fun close() {
        if (subscribed) {
            context.setCurrentChannel(null)
            subscribed = false
        }
        super.close()
    }

    override fun getTimeout(): Int = timeout

    companion object {
        /**
         * For example, channels ["\"a\"","\"b\""] followed by users ["u"] yields one part:
         * "channels":["a","b"],"users":["u"]. When a value would push a non-empty part past 2048
         * characters, the open array is closed and a new part starts, repeating the property name.
         * The limit counts the value before quoting and not the separators, so a part can run
         * slightly over.
         */
        @JvmStatic
        fun appendJsonList(
            contacts: List<String>?,
            jsonProperty: String,
            finalMarker: BoolRef,
            output: ArrayList<StringBuilder?>,
            isStringList: Boolean
        ) {
            // A null or empty list, or an empty property name, adds nothing, not even an empty
            // array.
            if (contacts == null || contacts.size <= 0 || jsonProperty.isEmpty()) return

            // Appending continues in the last existing part, so several properties share a part
            // while they fit.
            var currentBuilder: StringBuilder? = if (output.size > 0) output.get(output.size - 1) else null
            var newBuilderNeeded = true

            for (i in contacts.indices) {
                var value = contacts[i]

                // Start a new part when there is none or the value no longer fits into the current one
                if (currentBuilder == null ||
                    (currentBuilder.length > 0 && currentBuilder.length + value.length > 2048)) {
                    
                    // Close previous array if needed
                    if (currentBuilder != null && currentBuilder.length > 0 && i > 0) {
                        output[output.size - 1] = currentBuilder.append("]")
                    }
                    
                    finalMarker.value = true
                    currentBuilder = StringBuilder()
                    output.add(currentBuilder)
                    newBuilderNeeded = true
                }

                if (newBuilderNeeded) {
                    if (!finalMarker.value) {
                        currentBuilder!!.append(",")
                    } else {
                        finalMarker.value = false
                    }
                    
                    currentBuilder!!.append("\"$jsonProperty\":[")
                } else {
                    currentBuilder!!.append(",")
                }

                if (isStringList) {
                    value = JSONObject.quote(value)
                }
                
                currentBuilder.append(value)
                newBuilderNeeded = false
            }

            // This closes the array of the last value written.
            output[output.size - 1] = currentBuilder!!.append("]")
        }

        /**
         * For example, two parts give {"command":"subscribe","channels":[...]} and then
         * {"command":"subscribe","final_part":true,"users":[...]}. A trailing empty part is
         * dropped only when other parts exist, and no parts at all gives null. Each command is
         * encoded as UTF-8.
         */
        @JvmStatic
        fun buildCommands(command: String, parts: ArrayList<StringBuilder?>, includeFinal: Boolean): ArrayList<ByteArray>? {
            // Handle empty last part
            if (parts.size > 1) {
                val last = parts[parts.size - 1]
                // With a single empty part, the code still produces one command containing only
                // the command name and the final_part flag.
                if (last == null || last.length == 0) {
                    parts.removeAt(parts.size - 1)
                }
            }

            if (parts.size == 0) return null

            val commands = ArrayList<ByteArray>()
            for (i in parts.indices) {
                val builder = StringBuilder()
                builder.append("{\"command\":\"$command\"")
                
                if (includeFinal && i == parts.size - 1) {
                    builder.append(",\"final_part\":true")
                }
                
                val part = parts[i]
                if (part != null && part.length > 0) {
                    builder.append(",")
                    builder.append(part)
                }
                
                builder.append("}")
                commands.add(ParseUtils.toUtf8(builder.toString()))
            }

            return commands
        }
    }
}
