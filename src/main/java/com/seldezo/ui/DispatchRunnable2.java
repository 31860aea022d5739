/*
 * Runs work for a HomeTabsPage: mode 0 updates FAB visibility on each screen, and any other mode
 * rebinds the screens.
 */
package com.seldezo.ui;

import java.util.ArrayList;

public final class DispatchRunnable2 implements Runnable {
    public final HomeTabsPage owner;
    public final int mode;

    public DispatchRunnable2(HomeTabsPage page, int mode) {
        this.mode = mode;
        this.owner = page;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The screens list is cast to an ArrayList of ListPageBase; an empty list does
                // nothing.
                for (ListPageBase page : (ArrayList<ListPageBase>) this.owner.screens) {
                    page.updateFabVisibility();
                }
                break;
            default:
                this.owner.bindScreens();
                break;
        }
    }
}
