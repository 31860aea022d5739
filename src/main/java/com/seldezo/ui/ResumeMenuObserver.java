/*
 * One-shot lifecycle observer that, on the activity's next ON_RESUME, runs the menu action
 * selected by its code and then unregisters itself.
 */
package com.seldezo.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.resources.ViewIds;
import app.ui.MenuIds;


public final class ResumeMenuObserver implements LifecycleEventObserver {
    public final SeldezoActivity activity;
    public final int menuId;

    public ResumeMenuObserver(SeldezoActivity activity, int menuId) {
        this.activity = activity;
        this.menuId = menuId;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            SeldezoActivity activity = this.activity;
            // Codes 52, 53 and 54 run sign-out, exit and end-shift; any other code runs nothing
            // but still unregisters.
            switch (this.menuId) {
                case 52:
                    activity.handleMenuItem(MenuIds.menu_sign_out);
                    break;
                case 53:
                    activity.handleMenuItem(ViewIds.menu_exit);
                    break;
                case 54:
                    activity.handleMenuItem(MenuIds.menu_end_shift);
                    break;
                default:
                    break;
            }
            // Removal after the first resume makes the action run at most once per registration;
            // other lifecycle events leave the observer in place.
            activity.getLifecycle().removeObserver(this);
        }
    }
}
