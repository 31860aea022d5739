package app.listener2

import app.account3.AccountManager2
import app.analytics.KeyedAnalyticsSink
import app.bus.CodeEventSource
import app.clock.UiRunner
import app.localization.LocalizedStrings
import app.shifts2.ShiftManager
import app.ui.BusyStateSource
import app.ui.LogSink
import app.ui.SignInManager

/**
 * Holder that groups the services the dialog classes need, so each constructor takes one argument.
 */
class DialogServices(
    val logger: LogSink,
    val analytics: KeyedAnalyticsSink,
    @JvmField val pttBus: CodeEventSource,
    val signInManager: SignInManager,
    val languageManager: LocalizedStrings,
    val uiRunner: UiRunner,
    val accounts: AccountManager2,
    val shifts: ShiftManager,
    val onlineStatus: BusyStateSource,
) {
    /** The signed-in client whose state the dialogs follow. */
    val client: SignInManager get() = signInManager
    /** The UI runner, under the name that the dialog buttons post their tasks through. */
    val runner: UiRunner get() = uiRunner
    /** The event bus, under the name that the status menu observes it by. */
    val events: CodeEventSource get() = pttBus
    /** The UI runner, under the name that the main menu posts the status picker through. */
    val dispatcher: UiRunner get() = uiRunner
}
