/*
 * Runs the show and dismiss steps of one of two alerts, the constructor used picking kind 0 for an
 * emergency dialog controller or kind 1 for a UiManager and account. For an emergency, onShown
 * blocks the controller's listener, logs the screen and creates a timer scope subscribed to the
 * PTT bus; onDismiss undoes these and reports a cancel result when nothing was sent. For an
 * account, dismissal only removes its id from switchAccountsShown.
 */
package com.seldezo.ui

import app.account3.Account2
import app.analytics.AnalyticsSink
import app.bus.CodeEventSource
import app.emergency.EmergencyHandler
import app.ui.AppServices
import app.ui.UiManager
import emergency.EmergencyResult
import kotlinx.coroutines.cancel
import util.Utils

class AlertTask private constructor(
    val kind: Int,
    val subject: Any,
    val argument: Any?,
    dismissable: Boolean
) : AlertDialogHelper(dismissable, true) {
    /**
     * The emergency alert is built with dismissable false, the account one with true.
     */
    constructor(emergency: EmergencyDialogController, task: DeferredAction2?) : this(0, emergency, task, false)

    constructor(uiManager: UiManager, account: Account2?) : this(1, uiManager, account, true)

    override fun onDismiss() {
        when (kind) {
            0 -> {
                val task = argument as DeferredAction2?
                task?.invoke()
                val controller = subject as EmergencyDialogController
                controller.dialog = null
                controller.icon = null
                controller.countdownText = null
                controller.reverseText = null
                controller.sendButton = null
                controller.cancelButton = null
                controller.timer?.cancel(null)
                controller.timer = null
                controller.listener?.setAllowed(true)
                // A sent alert reports nothing; one never sending reports CANCEL, and one that was
                // sending reports AUTOMATIC_CANCEL only when reverse is set.
                if (!controller.sent) {
                    val handler1 = AppServices.emergencyProvider.get() as EmergencyHandler
                    if (controller.sending) {
                        if (controller.reverse) {
                            handler1.onEmergencyResult(EmergencyResult.AUTOMATIC_CANCEL)
                        }
                    } else {
                        handler1.onEmergencyResult(EmergencyResult.CANCEL)
                    }
                }
            }
            1 -> {
                val uiManager = subject as UiManager
                val account = argument as Account2
                uiManager.switchAccountsShown.remove(account.id)
            }
        }
    }

    override fun onShown() {
        when (kind) {
            0 -> {
                val emergency = subject as EmergencyDialogController
                emergency.listener?.setAllowed(false)
                (AppServices.analyticsProvider.get() as AnalyticsSink).trackScreen("AlertMessage")
                // A scope is made only when none exists; onDismiss cancels it and sets it to null,
                // so each new showing gets a fresh one.
                if (emergency.timer == null) {
                    emergency.timer = Utils.createScope()
                    (AppServices.pttBusProvider.get() as CodeEventSource).subscribe(
                        emergency.timer,
                        CallbackDispatcher(emergency, 19)
                    )
                }
            }
            1 -> {}
        }
    }
}
