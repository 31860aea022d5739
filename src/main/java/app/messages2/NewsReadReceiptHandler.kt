/*
 * Queues a news_read analytics event for a MessageItem whose id parses to a nonzero Long, whose
 * type is 0x1000, and which was created within the last 24 whole hours. Any other item returns
 * without sending anything. The event carries the numeric id and is wrapped before it goes to the
 * queue.
 */
package app.messages2

import app.analytics.KeyedAnalyticsSink
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.clock.Clock
import app.history3.ItemCallback
import app.history3.MessageItem

import java.text.DateFormat
import java.util.concurrent.TimeUnit

class NewsReadReceiptHandler(val queue: KeyedAnalyticsSink) : ItemCallback {

    override fun onItem(item: MessageItem) {
        // A missing or non-numeric id counts as 0.
        val id = item.id?.toLongOrNull() ?: 0L
        if (id == 0L) {
            return
        }
        if (item.getType() != 0x1000) {
            return
        }
        val format: DateFormat = Clock.dateFormat
        // Compared against the normalized clock so it uses the same time base as createdAt.
        val now = Clock.normalize(System.currentTimeMillis())
        val created = item.createdAt
        // convert truncates, so 24 hours 59 minutes gives 24 and still passes, while 25 hours
        // returns. A createdAt ahead of now gives a negative value, which also passes.
        val elapsed = TimeUnit.HOURS.convert(now - created, TimeUnit.MILLISECONDS)
        if (elapsed > 24) {
            return
        }
        if (id == 0L) {
            return
        }
        if (item.getType() != 0x1000) {
            return
        }
        val event = MutableEvent("news_read", 0)
        event.property("id", id)
        val wrapped = WrappedEvent(event, 5)
        queue.sendEvent(wrapped)
    }
}
