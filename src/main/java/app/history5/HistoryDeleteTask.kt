/*
 * Deletes a store's messages in two steps: mode 0 starts the deletion and chains a mode-1 task,
 * which stops the store and signals completion.
 */
package app.history5

import app.history3.MessageStore

class HistoryDeleteTask(
    private val store: MessageStore,
    private val onComplete: Runnable?,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> store.deleteMessages(-1, true, HistoryDeleteTask(store, onComplete, 1))
            else -> {
                store.stop()
                onComplete?.run()
            }
        }
    }
}
