/*
 * Stores a list item's scroll position in its TalkScreen's map. When the stored point changes for
 * the tab now shown, it asks the screen to redo its layout transition.
 */
package com.seldezo.ui;

import android.graphics.Point;

import app.ui.ListItem;

import java.util.HashMap;

public final class PointUpdater implements Runnable {
    public final TalkScreen owner;
    public final ListItem item;
    public final int x;
    public final int rowTop;
    public final int rowOffset;

    public PointUpdater(TalkScreen owner, ListItem item, int x, int rowTop, int rowOffset) {
        this.owner = owner;
        this.item = item;
        this.x = x;
        this.rowTop = rowTop;
        this.rowOffset = rowOffset;
    }

    @Override
    public final void run() {
        // The stored y is the row top minus its offset; for example, a top of 120 and an offset of
        // 30 give 90.
        int y = this.rowTop - this.rowOffset;
        TalkScreen talkScreen = this.owner;
        HashMap hashMap = talkScreen.scrollPositions;
        ListItem tab = this.item;
        Point point = (Point) hashMap.get(tab);
        int x = this.x;
        boolean updateLayout = true;
        if (point != null) {
            // An unchanged point skips the layout update, but it is still written; a first entry
            // for a tab always counts as changed.
            if (point.x == x && point.y == y) {
                updateLayout = false;
            }
            point.set(x, y);
        } else {
            hashMap.put(tab, new Point(x, y));
        }
        ListItem activeTab = talkScreen.getCurrentTab();
        // Identity comparison: only the exact tab object now shown triggers the update.
        if (updateLayout && tab == activeTab) {
            talkScreen.updateLayoutTransition(talkScreen.shouldAnimate());
        }
    }
}
