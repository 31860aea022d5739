package dispatch

import app.account3.Account2
import app.messaging.MessageFactory
import app.ui.LogSink

/**
 * What a dispatch request needs to read the calls that the server sends back: the account that
 * the call messages belong to, the factory that parses them, and where to log.
 */
interface CallParserContext {
    val parseSettings: Account2
    val parseContext: MessageFactory
    val logger: LogSink?
}
