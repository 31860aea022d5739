/*
 * Holds three untyped references whose meaning depends on which callback runs. As a layout
 * listener they are the TalkScreen, the ConstraintLayoutEx and the menu item; as a permissions
 * listener they are the activity, the PermissionsManager and a follow-up listener. Each callback
 * casts the references to the types it needs, so an instance works only for the callback it was
 * built for.
 */
package com.seldezo.ui;

import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;

import app.ui.PermissionsListener;
import app.ui.PermissionsManager;
import layout.LayoutEvents;

import java.util.HashSet;
import java.util.Set;

public final class PermissionRequestHandler implements PermissionsListener, LayoutEvents {
    public final Object view;
    public final Object target;
    public final Object item;

    public PermissionRequestHandler(Object view, Object target, Object item) {
        this.view = view;
        this.target = target;
        this.item = item;
    }

    @Override
    public void onContextMenuPositioned(View view, int x1, int y1, int x2, int y2) {
        // Forwards the menu item's id and the four positions to the screen's onLayout.
        int itemId = ((MenuItem) this.item).getItemId();
        ConstraintLayoutEx layout = (ConstraintLayoutEx) this.target;
        TalkScreen screen = (TalkScreen) this.view;
        screen.onLayout(layout, itemId, x1, y1, x2, y2);
    }

    @Override
    public void onPermissionsUpdated(Set<String> granted, Set<String> denied) {
        SeldezoActivityBase activity = (SeldezoActivityBase) this.view;
        PermissionsManager manager = (PermissionsManager) this.target;
        boolean needsBackgroundLocation = manager.needsBackgroundLocation();
        PermissionsListener listener = (PermissionsListener) this.item;
        // Background location is requested only when the manager reports it is needed and the
        // activity is active. The listener and the request time are stored on the activity first.
        if (needsBackgroundLocation && activity.isActive()) {
            activity.permissionCallback = listener;
            activity.lastPermissionRequestTime = SystemClock.elapsedRealtime();
            manager.requestPermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION");
        } else if (listener != null) {
            // The follow-up listener gets the granted set unchanged and a copy of the denied set
            // with background location added. This marks background location as denied without
            // modifying the caller's set.
            HashSet<String> hashSet = new HashSet<>(denied);
            hashSet.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            listener.onPermissionsUpdated(granted, hashSet);
        }
    }
}
