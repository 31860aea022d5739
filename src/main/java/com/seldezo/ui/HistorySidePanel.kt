package com.seldezo.ui

/**
 * Runs when the history toolbar finished hiding one button group, and slides the other one in:
 * kind 0 (selection ended) brings back the normal buttons (child 1), kind 1 (selection started)
 * the delete buttons (child 2).
 */
class HistorySidePanel(private val kind: Int, private val controller: HistoryPanelController) : Runnable {
    override fun run() {
        val toolbar = controller.toolbar ?: return
        toolbar.animateChildVisibility(if (kind == 0) 1 else 2, true, 2, null)
    }
}
