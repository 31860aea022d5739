package com.seldezo.ui

/**
 * Runs on the UI thread once a channel search of FindChannelActivity has failed. Kind 7 is the
 * only kind: storage is the search's WrappedStorage, whose target is the activity, and request is
 * the search that failed, with its error flag set. Only the search that the screen still waits
 * for is answered: its results are emptied, which shows the search error text, and the search
 * ends.
 */
class DeferredRunnable(
    @JvmField val kind: Int,
    @JvmField val storage: WrappedStorage,
    @JvmField val request: WrappedStorage
) : Runnable {

    override fun run() {
        val activity = storage.target as FindChannelActivity
        if (activity.isActive() && !activity.isFinishing && request === activity.searchRequest) {
            activity.setChannels(null)
        }
    }
}
