/*
 * Handles the result of a storage permission request made to save a gallery image. If the activity
 * is still active and the requester reports the permission granted, it marks the activity loading
 * and starts an ExportImageTask for the item. Otherwise it shows a permission error only when
 * asked to.
 */
package com.seldezo.ui;

import app.imagecache.ResourceNode;
import app.ui.PermissionsListener;
import app.ui.PermissionsManager;

import java.util.Set;

public final class SaveImagePermissionCallback implements PermissionsListener {
    public final GalleryActivity activity;
    public final PermissionsManager permissionRequester;
    public final ResourceNode busyIndicator;
    public final long itemId;
    public final long itemTime;
    public final boolean showErrorOnDeny;

    public SaveImagePermissionCallback(GalleryActivity activity, PermissionsManager permissionRequester, ResourceNode busyIndicator, long itemId, long itemTime, boolean showErrorOnDeny) {
        this.activity = activity;
        this.permissionRequester = permissionRequester;
        this.busyIndicator = busyIndicator;
        this.itemId = itemId;
        this.itemTime = itemTime;
        this.showErrorOnDeny = showErrorOnDeny;
    }

    @Override
    public final void onPermissionsUpdated(Set granted, Set denied) {
        GalleryActivity activity = this.activity;

        if (activity.isActive()) {
            if (this.permissionRequester.isGranted()) {
                this.busyIndicator.retain();
                activity.loading = true;
                activity.refreshState();

                new ExportImageTask(activity, this.busyIndicator, this.itemTime, this.itemId).start();
            } else if (this.showErrorOnDeny) {
                activity.showPermissionError(activity.strings.get("storage_permission_error"), activity.strings.get("storage_permission_error_info_save_image"), null);
            }
        }

        // Runs on every path, even when the activity is inactive. On the granted path it follows
        // the retain above, so the hold count ends unchanged there and one lower on the others.
        this.busyIndicator.release();
    }
}
