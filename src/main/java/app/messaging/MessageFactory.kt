/*
 * Turns a message JSON object into a Message2 by picking a parser from its "command" field and
 * delegating to it, after deciding which author to pass. Unknown commands and parser failures both
 * yield null, so callers get either a parsed message or nothing. Parsers are built on each call,
 * reading the current session and providers at that moment.
 */
package app.messaging

import app.account3.Account2
import app.channel.ChannelUserImpl
import app.channel.FunctionEntry
import app.compose.SwitchLambda
import app.contacts.ChannelUser
import app.contacts.Contact
import app.newconversations.VoiceMessageParser
import crypto.Crypto
import app.inject.Provider2
import codecs.CodecFactory
import app.media.PlaybackSpeed
import app.messages.Message2
import app.messages.MessageParser
import app.messages.ServiceClient
import app.ui.AppServices
import app.ui.LogSink
import io.valnetra.d_2
import org.json.JSONObject

class MessageFactory(
    val sessionProvider: SwitchLambda,
    val logger: LogSink,
    val messageEnvironment: Provider2<*>,
    val codecFactoryProvider: Provider2<*>,
    val cryptoProvider: Provider2<*>
) : MessageParser<Message2?> {

    override fun parse(
        json: JSONObject,
        contact: Contact,
        author: ChannelUser?,
        account: Account2,
        isIncoming: Boolean
    ): Message2? {
        val authorId = json.optString("author")
        val displayName = json.optString("author_full_name")
        // The JSON author is used only when the caller passed none. With org.json, optString gives
        // an empty string for a missing key, so author "u1" with no full name becomes
        // ChannelUserImpl("u1"), and with a full name it becomes a FunctionEntry.
        val authorOverride = if (authorId != null && authorId.isNotEmpty() && author == null) {
            if (authorId.isEmpty()) null
            else if (displayName != null && displayName.isNotEmpty()) {
                FunctionEntry(authorId, displayName)
            } else {
                ChannelUserImpl(authorId)
            }
        } else {
            author
        }

        val commandType = json.optString("command")
        // Text and channel text share one parser, as do alert and channel alert; any other command
        // returns null without logging.
        val parser: MessageParser<*>? = when (commandType) {
            "message" -> {
                VoiceMessageParser(
                    sessionProvider.fetchCurrent(),
                    logger,
                    codecFactoryProvider as Provider2<CodecFactory>,
                    cryptoProvider.get() as Crypto,
                    null,
                    null
                )
            }
            "text_message", "channel_text_message" -> d_2(26)
            "alert", "channel_alert" -> d_2(25)
            "image" -> ImageMessageParser(messageEnvironment.get() as ServiceClient)
            "send_location" -> PlaybackSpeed(26)
            else -> null
        }

        return if (parser == null) {
            null
        } else {
            // Any non-fatal throwable from the delegate is logged with the command and its cause
            // and turned into null, so one bad message never propagates to the caller.
            try {
                parser.parse(json, contact, authorOverride, account, isIncoming)
            } catch (t: Throwable) {
                // VirtualMachineError and its subclasses, such as OutOfMemoryError, are rethrown
                // rather than swallowed.
                if (t is VirtualMachineError) throw t
                AppServices.logger.error("(MESSAGE) Failed to parse message JSON for $commandType: ${t.stackTraceToString()}")
                null
            }
        }
    }
}
