package app.news

import com.seldezo.ui.WrappedStorage

/**
 * Loads the news of a running news bot: kind 0 syncs its news with the server.
 */
class NewsLoadTask(private val bot: WrappedStorage, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> bot.syncNews()
        }
    }
}
