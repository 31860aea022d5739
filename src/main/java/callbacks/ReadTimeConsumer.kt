package callbacks

import accounts.ChannelReadTime
import com.seldezo.client.recents.RecentsList
import java.util.function.Consumer

/**
 * Takes the stored read time of a channel whose recent entry has unread messages: when the
 * channel was read at or after the time of its recent entry, its messages are marked read. The
 * kind tells the call sites apart, as ChannelNameFilter's does.
 */
class ReadTimeConsumer(private val recents: RecentsList, val kind: Int) : Consumer<ChannelReadTime> {
    override fun accept(readTime: ChannelReadTime) {
        val entry = recents.findByName(readTime.channelName, true) ?: return
        if (readTime.time >= entry.getTime()) {
            entry.getContact()?.markAllRead()
        }
    }
}
