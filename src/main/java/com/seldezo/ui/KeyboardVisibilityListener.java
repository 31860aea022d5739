/*
 * Detects the soft keyboard opening or closing by comparing the root view height with the visible
 * window frame after each layout. On a change it updates the history panel's pending focus and
 * refreshes its focus state. When the keyboard opens it also notifies the view model. It then
 * posts a side-panel task to the list view.
 */
package com.seldezo.ui;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import app.photo.ImageUtils;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public boolean keyboardOpen;
    public final HistoryPanelController host;
    public final View rootView;
    public final Rect visibleRect;
    public final int threshold;

    public KeyboardVisibilityListener(HistoryPanelController historyPanelController, View view) {
        this.host = historyPanelController;
        this.rootView = view;
        // 100 dp converted to pixels, for example 300 px at density 3.0.
        this.threshold = ImageUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, historyPanelController.activity.getResources().getDisplayMetrics()));
        // Reused on every layout pass instead of allocating a new rect.
        this.visibleRect = new Rect();
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        View view = this.rootView;
        Rect rect = this.visibleRect;
        view.getWindowVisibleDisplayFrame(rect);
        
        boolean open = false;
        
        // With a root height of 2400 and a visible height of 1500, the difference is 900, which is
        // over 300, so the keyboard counts as open.
        if (view.getRootView().getHeight() - rect.height() > this.threshold) {
            open = true;
        }
        // Only transitions do anything. Repeated layouts in the same state return here.
        if (open == this.keyboardOpen) {
            return;
        }
        this.keyboardOpen = open;
        
        HistoryPanelController host = this.host;
        
        host.focusPending = open;
        host.refreshFocusState();
        
        if (open) {
            host.viewModel.onKeyboardShown();
        }
        View listView = host.listView;
        // A null list view skips the posted task, though focus and the view model are already
        // updated.
        if (listView != null) {
            listView.post(new SidePanelRunnable(2, host));
        }
    }
}
