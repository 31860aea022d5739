package app.session

import app.clock.UiRunner

/**
 * Brings the data of a session's store to the current schema version ([CURRENT_VERSION]), one
 * version at a time, on a thread of its own. Once it is done, the callback given to [start] runs
 * on the given runner, unless the migration was canceled meanwhile; a canceled migration stops
 * before its next version step. When a step fails and [recreateOnFailure] is set, the store is made
 * anew without the old data (SessionStorage.recreate), so that the session can still go on.
 */
class StorageMigrationTask(
    @JvmField val storage: SessionStorage,
    @JvmField val recreateOnFailure: Boolean
) {
    @Volatile
    private var canceled = false

    @Volatile
    private var thread: Thread? = null

    /** Whether [cancel] was called. */
    val isCanceled: Boolean
        get() = canceled

    /** Starts the migration; [onComplete] runs on [runner] once it ended, unless it was canceled. */
    fun start(runner: UiRunner, onComplete: Runnable?) {
        val worker = Thread({
            migrate()
            if (!canceled && onComplete != null) {
                runner.post(onComplete)
            }
        }, "storage-migration")
        thread = worker
        worker.start()
    }

    /** Stops the migration before its next step; its callback does not run. */
    fun cancel() {
        canceled = true
    }

    /** Runs the version steps up to [CURRENT_VERSION]; true when the data reached it. */
    fun migrate(): Boolean {
        try {
            val database = storage.database()
            var version = database.schemaVersion()
            while (version < CURRENT_VERSION) {
                if (canceled) {
                    return false
                }
                version++
                database.upgradeTo(version)
            }
            return true
        } catch (e: Exception) {
            if (recreateOnFailure && !canceled) {
                storage.recreate(true)
            }
            return false
        }
    }

    companion object {
        /** The schema version that the sign-in expects the store to have. */
        const val CURRENT_VERSION = 2
    }
}
