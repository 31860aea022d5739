/*
 * Runs one deferred side-panel step. Types 0 and 1 animate toolbar child 1 or 2 into view, and any
 * other type scrolls the history list to its end.
 */
package com.seldezo.ui

class SidePanelRunnable(
    private val type: Int,
    private val owner: HistoryPanelController
): Runnable {
    override fun run() {
        when (type) {
            0 -> owner.toolbar?.animateChildVisibility(1, true, 2, null)
            1 -> owner.toolbar?.animateChildVisibility(2, true, 2, null)
            else -> {
                // Scroll the list to its last item
                val adapter = ListViewAdapters.adapterFor(owner.historyList)
                // A missing or empty adapter leaves the list unchanged.
                if ((adapter != null) && (adapter.count > 0))
                    owner.historyList?.setSelection(adapter.count - 1)
            }
        }
    }
}
