/*
 * Creates a handler on demand: mode 0 gives a read-receipt handler and any other mode gives a
 * deleted-bot listener. Each one wraps a sink taken from the bot's analytics provider on every
 * call.
 */
package app.settings

import app.analytics.KeyedAnalyticsSink
import app.messages2.BotDeletedListener
import app.messages2.NewsReadReceiptHandler
import app.inject.Provider2

class ProviderFactory(
    val newsBotInstance: NewsBot,
    val creationMode: Int
) : () -> Any {

    override fun invoke(): Any {
        return if (creationMode == 0) {
            (newsBotInstance.analyticsProvider as Provider2<*>).get().let {
                NewsReadReceiptHandler(
                    it as KeyedAnalyticsSink
                )
            }
        } else {
            (newsBotInstance.analyticsProvider as Provider2<*>).get().let {
                BotDeletedListener(
                    it as KeyedAnalyticsSink
                )
            }
        }
    }
}
