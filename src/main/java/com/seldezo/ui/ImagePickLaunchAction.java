/*
 * A two-argument callback that passes a picked chooser entry on to the image picker activity. It
 * adds the page host and the refresh flag that were captured when the callback was built.
 */
package com.seldezo.ui;

import kotlin.Unit;

public final class ImagePickLaunchAction implements nh.p_2<MenuItem2, Integer, Unit> {
    public final ImagePickActivity activity;
    public final ImagePageHost item;
    public final boolean forceRefresh;

    public ImagePickLaunchAction(ImagePickActivity activity, ImagePageHost item, boolean forceRefresh) {
        this.activity = activity;
        this.item = item;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Unit invoke(MenuItem2 product, Integer required) {
        // The position does not affect the call.
        MenuItem2 dlg = product;
        // The item and the flag are fixed at construction, so every invocation sends the same host
        // and refresh choice; only the chosen entry varies.
        ImagePickActivity activity = this.activity;
        ImagePageHost item = this.item;
        boolean forceRefresh = this.forceRefresh;
        activity.onChooserItemSelected(item, dlg, forceRefresh);
        // The callback has no result of its own, so it hands back the Kotlin Unit singleton.
        return Unit.INSTANCE;
    }
}
