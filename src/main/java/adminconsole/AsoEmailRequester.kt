package adminconsole

import app.adminconsole.AdminConsoleStates
import app.channelflow.EventCollector
import com.seldezo.ui.adminconsolebanner.BralaLiaSettingsActivity

// Collects the email-request use case state into a collector bound to the activity.
class AsoEmailRequester(private val activity: BralaLiaSettingsActivity) {
    /**
     * Suspends while the state flow keeps emitting. Cancel the calling coroutine to stop
     * collecting.
     */
    suspend fun request() {
        (this.activity.requestAsoEmailUseCase.target as AdminConsoleStates).observeState()
            .collect(EventCollector(activity, 13))
    }
}
