package app.newconversations

import kotlinx.coroutines.flow.Flow

/**
 * Shared collection of new conversations.
 */
interface ConversationStore {

    /**
     * Conversations ignored from their notifications.
     */
    val conversations: Flow<Conversation?>

    /**
     * Schedule a notification. If the conversation was previously presented, its
     * notification will be updated.
     * @param conversation A conversation to present.
     */
    fun showNotification(conversation: Conversation)


    /**
     * Hide notification for the conversation.
     * @param id Conversation ID.
     */
    fun dismissNotification(id: String)
}
