/*
 * Adds conversation details to ContactTimed: author and label text, two ChannelUser ends, delivery
 * and selection flags, and emergency info that can be set.
 */
package app.messages

import app.contacts.ChannelUser

interface ConversationState : ContactTimed {
    fun getAuthorName(): String?

    fun setEmergencyInfo(emergencyInfo: LayoutOrientation?)

    fun getPlan(): ChannelUser?

    fun isDelivered(): Boolean

    fun getLabel(): String?

    fun setSelected(selected: Boolean)

    fun getRecipient(): ChannelUser?

    fun getEmergencyInfo(): LayoutOrientation?
}
