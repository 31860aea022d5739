package app.news

/**
 * The recents entry of the news bot's conversation.
 */
interface NewsBotEntry
