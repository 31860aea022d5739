package com.seldezo.client.recents

import app.clock.Clock
import contactimpl.ConversationContact
import kotlin.math.abs

/**
 * Visits the contacts and keeps the conversation whose last activity is closest to now, in the
 * past or the future. minAge starts at the largest value, so the first conversation is taken.
 */
class ConversationFinder : (Any?) -> Unit {
    var minAge: Long = Long.MAX_VALUE
    var result: ConversationContact? = null

    override fun invoke(item: Any?) {
        val conversation = item as? ConversationContact ?: return
        val age = abs(Clock.now() - conversation.getLastActivity())
        if (minAge > age) {
            minAge = age
            result = conversation
        }
    }
}
