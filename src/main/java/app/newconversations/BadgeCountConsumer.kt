/*
 * Writes an incoming Int into the feature's badgeCount for kind 0, or into countFlowState for any
 * other kind; a null or non-Int value throws.
 */
package app.newconversations

import java.util.function.Consumer

class BadgeCountConsumer(val feature: NewConversationsFeature, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> feature.badgeCount.value = value!! as Int
            else -> feature.countFlowState.value = value!! as Int
        }
    }
}
