package history

/**
 * A voice message of the history: whether it can be played now (its audio is there) and its
 * position in the history list, which the player scrolls to.
 */
interface HistoryItemAudio : HistoryItem {
    val position: Int

    fun isPlayable(): Boolean
}
