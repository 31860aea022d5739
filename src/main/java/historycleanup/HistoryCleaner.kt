/*
 * Deletes message history on sign-out when the retention setting holds -1. The constructor hooks
 * this object to the bus from pttBus through a BranchingEventHandler. keyValueDatabase and
 * signOutSetting start null, and while either is null runRetentionCleanup returns without doing
 * anything. Otherwise it blocks its thread until the deletion completes.
 */
package historycleanup

import app.account3.AccountManager2
import app.bus.CodeEventSource
import app.chat.filter.BranchingEventHandler
import app.clock.LoadRequest
import app.di.DelegateProvider
import app.dispatch2.ConfigEntry
import app.flags.ObserverHost
import app.history5.HistoryRetentionPolicy
import app.inject.Provider2
import app.photo.ImageUtils
import app.shifts.ConnectionHandle
import app.ui.LogSink
import app.ui.PlaybackBridge
import com.seldezo.ui.ServiceFactory2

// History retention cleanup run on sign-out.
class HistoryCleaner(
    val logger: LogSink,
    val accounts: AccountManager2,
    val history: ServiceFactory2,
    val recents: DelegateProvider,
    val powerManager: PlaybackBridge,
    pttBus: Provider2<*>,
) {
    var keyValueDatabase: HistoryRetentionPolicy? = null
    var signOutSetting: ConfigEntry<*>? = null

    /** The history retention setting, under the name that the history panel reads it by. */
    val retentionSetting: ConfigEntry<*>?
        get() = signOutSetting
    var scope: Function1<*, *>? = null
    var timer: ObserverHost? = null

    init {
        // A provider that yields anything other than a CodeEventSource throws ClassCastException
        // during construction.
        val bus = (pttBus.get() as CodeEventSource)
        bus.collectAll(ImageUtils.createAppScope(), BranchingEventHandler(this, 10))
    }

    // Runs the retention cleanup when the sign-out setting is -1 and waits for it to finish.
    fun runRetentionCleanup() {
        val setting = this.signOutSetting
        // Only exactly -1 triggers cleanup: a value of 30 is skipped, and a non-numeric value
        // throws.
        if (setting != null && (setting.value as Number).toInt() == -1) {
            val database = this.keyValueDatabase
            if (database != null) {
                this.logger.info("(HISTORY) Running retention cleanup on sign out for ${this.accounts.getCurrent()}")
                val loadRequest = LoadRequest()
                synchronized(loadRequest) {
                    // The wait happens only when deleteMessages returns true; when it returns
                    // false, the method returns at once.
                    if (database.deleteMessages(0, false, ConnectionHandle(loadRequest, 13))) {
                        // Long.MAX_VALUE puts no practical limit on the wait, so the calling
                        // thread stays blocked until loadRequest is released.
                        loadRequest.await(Long.MAX_VALUE)
                    }
                }
            }
        }
    }
}
