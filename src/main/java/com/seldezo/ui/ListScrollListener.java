package com.seldezo.ui;

import android.widget.AbsListView;

/**
 * Updates the owner's floating button only when scrolling settles to idle, not on every scroll
 * frame.
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final ListPageBase owner;

    public ListScrollListener(ListPageBase owner) {
        this.owner = owner;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            owner.updateFabVisibility();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
