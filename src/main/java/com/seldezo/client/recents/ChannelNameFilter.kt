package com.seldezo.client.recents

import accounts.ChannelReadTime
import java.util.function.Predicate

/**
 * Matches the read time of the named channel; names are compared exactly. The kind tells the two
 * call sites apart; both match the same way.
 */
class ChannelNameFilter(private val name: String, val kind: Int) : Predicate<ChannelReadTime> {
    override fun test(readTime: ChannelReadTime): Boolean = name == readTime.channelName
}
