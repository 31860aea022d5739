package com.seldezo.ui

import app.clock.UiRunner
import app.ui.AppServices

/**
 * A channel search that the find-channel screen started. The screen keeps its current task, so an
 * answer for an older task is ignored. When run, the search is over: the screen is told on the UI
 * thread through SeldezoUiTask kind 7, with this task as target and payload.
 */
class ChannelSearchTask(val activity: Any, val query: String?) : Runnable {
    override fun run() {
        (AppServices.uiRunnerProvider.get() as UiRunner).post(SeldezoUiTask(7, this, this))
    }
}
