package news

import com.seldezo.ui.WrappedStorage

/** Runs the next news check on [storage]; [kind] tells which check this is. */
class NewsCheckRunnable(private val storage: WrappedStorage, private val kind: Int) : Runnable {
    override fun run() {
        storage.syncNews()
    }
}
