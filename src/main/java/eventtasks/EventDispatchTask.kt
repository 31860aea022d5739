/*
 * Runnable that forwards one event for an application id either to BlockedChannel or, wrapped in a
 * one-item list, to AutoInitCache as custom app events. A thrown error is reported to CrashGuard
 * under the class that raised it instead of escaping run.
 */
package eventtasks

import app.events2.AppEventsGate
import app.events2.AutoInitCache
import app.events2.InstallEventType
import app.util2.SimpleButtonDevice
import crashguard.CrashGuard

class EventDispatchTask(val applicationId: String, val event: SimpleButtonDevice, val kind : Int) : Runnable {

    override fun run() {
        // Each call is skipped while its class is marked as crashing
        when (kind){
            // Only kind 0 takes this branch; any other value, negative included, goes to the else
            // branch.
            0 -> if (!CrashGuard.isCrashing(BlockedChannel::class.java)) {
                try {
                    BlockedChannel.handleEvent(applicationId, event)
                } catch (e: Throwable) {
                    CrashGuard.handle(BlockedChannel::class.java, e)
                }
            }
            else -> if (!CrashGuard.isCrashing(AppEventsGate::class.java)) {
                try {
                    val list = listOf(event)
                    // sendEvents failures are caught here and charged to AutoInitCache, so the
                    // outer catch reports to AppEventsGate only errors raised outside that call.
                    if (!CrashGuard.isCrashing(AutoInitCache::class.java)) {
                        try {
                            AutoInitCache.sendEvents(InstallEventType.CUSTOM_APP_EVENTS, applicationId, list)
                        } catch (e: Throwable) {
                            CrashGuard.handle(AutoInitCache::class.java, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashGuard.handle(AppEventsGate::class.java, e)
                }
            }
        }
    }
}
