package app.tasks

import app.account.PictureCache

/** Runs the queued profile picture requests of [cache] (kind 1). */
class TargetRunnable(@JvmField val cache: PictureCache, @JvmField val kind: Int) : Runnable {
    override fun run() {
        cache.runPendingRequests()
    }
}
