package model

/**
 * A conversation as the conversation events carry it: the events only hold it and hand it on to
 * their listeners.
 */
interface Conversation
