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
        PopupEntry entry = activity.getPopupCallbacks();
        if (entry != null) {
            entry.dispose();
        }
        // Cleared after disposing, so the entry of a dismissed popup is not kept on the activity.
        activity.setPopupCallbacks(null);
    }
}
