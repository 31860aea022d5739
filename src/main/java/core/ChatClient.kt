package core

/** The chat client that work tasks act on. */
interface ChatClient
