/*
 * Contract for tracking new conversations per contact ID, publishing conversation and badge
 * counts, and refreshing avatars through the ImageListener callback.
 */
package app.newconversations

import app.messages.Message2
import app.profile.ImageListener
import kotlinx.coroutines.flow.Flow

interface NewConversations : ImageListener {
    val count: Int
    val countFlow: Flow<Int>
    val badgeCountFlow: Flow<Int>
    val badgeCount: Int
    fun hasConversation(contactId: String?): Boolean
    fun onContactInteraction(contactId: String)
    fun onMessage(message: Message2): Boolean
    fun onMessageSent(toContactId: String)
    fun dismissAll()
    fun clear()
    fun start()
    fun stop()
}
