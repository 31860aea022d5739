package com.seldezo.ui

import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the layout of the activity's content while the history panel is shown: when its height
 * changes (the keyboard opens or closes, the window is resized) the panel recomputes its bottom
 * edges.
 */
class ContentLayoutListener(val panel: HistoryPanelController, val content: View) : ViewTreeObserver.OnGlobalLayoutListener {
    private var lastHeight = -1

    override fun onGlobalLayout() {
        val height = content.height
        if (height != lastHeight) {
            lastHeight = height
            panel.updateBottomEdges()
        }
    }
}
