package core

import model.Conversation

/** A conversation as conversation events hold it. */
interface ConversationEntry : Conversation
