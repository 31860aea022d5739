package app.timer2

import app.clock.UiRunner
import app.ui.AppServices
import app.ui.PowerManager

/**
 * A timer whose callbacks run on the background runner or on the UI runner.
 */
class BackgroundTimer(
    private val runnerKind: Int
) : PowerManagedTimer() {

    override val runner: UiRunner
        get() {
            // Kind 0 uses the power manager's background runner; any other value uses the UI
            // runner.
            return if(runnerKind == 0) {
                    (AppServices.powerManagerProvider.get() as PowerManager).getBackgroundRunner()
                } else {
                    AppServices.uiRunnerProvider.get()
            }
        }
}
