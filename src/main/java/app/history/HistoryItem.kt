package app.history

/**
 * A new history entry as the alerts see it: the type of the entry (1 voice, 2 alert, 8 image, 512
 * location, 4096 text) and the message that made it.
 */
class HistoryItem(@JvmField val type: Int, @JvmField val message: Any?)
