/*
 * Scroll listener that acts only when a list comes to rest. It asks the owning ListPageBase to
 * update its FAB visibility, or runs onIdle when built without an owner. Per-frame scroll events
 * are ignored.
 */
package com.seldezo.ui;

import android.widget.AbsListView;

public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final ListPageBase owner;

    /** Run when scrolling settles, for a tab page that is no ListPageBase (owner is then null). */
    public final Runnable onIdle;

    public ListScrollListener(ListPageBase owner) {
        this.owner = owner;
        this.onIdle = null;
    }

    public ListScrollListener(Runnable onIdle) {
        this.owner = null;
        this.onIdle = onIdle;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Each constructor sets exactly one of owner and onIdle. A null Runnable given to the
            // second constructor would throw here.
            if (owner != null) owner.updateFabVisibility();
            else onIdle.run();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
