package com.seldezo.ui;

import android.widget.PopupWindow;

public final class ActivityDismissListener implements PopupWindow.OnDismissListener {

    public final SeldezoActivityBase activity;

    public ActivityDismissListener(SeldezoActivityBase seldezoActivityBase) {
        this.activity = seldezoActivityBase;
    }

    @Override
    public final void onDismiss() {
        SeldezoActivityBase activity = this.activity;
        PopupMenuController popupMenu = activity.popupMenu;
        if (popupMenu != null) {
            popupMenu.close();
        }
        // Cleared after closing, so a dismissed menu controller is not kept on the activity.
        activity.popupMenu = null;
    }
}
