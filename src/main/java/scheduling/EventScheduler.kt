package scheduling

import app.account.TaskRunnable
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.datatransport.runtime.backends.BackendRegistry
import com.google.android.datatransport.runtime.scheduling.Scheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import java.util.concurrent.Executor
import java.util.logging.Logger

/**
 * Schedules transport events: each event is handed to the backend that its context names, and
 * stored for the work scheduler to upload. The work runs on [executor] (see the scheduling branch
 * of [TaskRunnable]).
 */
class EventScheduler(
    @JvmField val executor: Executor,
    @JvmField val backends: BackendRegistry,
    @JvmField val workScheduler: WorkScheduler,
    @JvmField val eventStore: EventStore,
    @JvmField val guard: SynchronizationGuard,
) : Scheduler {

    override fun schedule(transportContext: TransportContext, event: EventInternal, callback: TransportScheduleCallback) {
        executor.execute(TaskRunnable(this, transportContext, callback, event, 14))
    }

    companion object {
        @JvmField
        val LOGGER: Logger = Logger.getLogger(TransportRuntime::class.java.name)
    }
}
