package com.seldezo.ui;

import android.database.DataSetObservable;
import android.view.View;

import app.account.TaskRunnable;

import com.seldezo.ui.viewpager.ViewPagerVertical;

import java.util.ArrayList;
import java.util.List;

public final class GalleryPagerAdapter extends ViewPagerItemBase {
    public final GalleryActivity activity8;

    /** The gallery screen that the pages belong to, under the name that the pages read it by. */
    public final GalleryActivity getActivity() {
        return activity8;
    }

    public GalleryPagerAdapter(GalleryActivity galleryActivity) {
        this.activity8 = galleryActivity;
        // Each adapter gets its own observable for data-set change notifications.
        this.observable = new DataSetObservable();
    }

    @Override
    public final void bindItem(ViewPagerVertical pager, ImageMessageItem item) {
        View cachedView;
        TaskRunnable task;
        // Only items that already have a cached view are bound. The work is posted 100 ms later on
        // the activity's main handler.
        if (item != null && (cachedView = item.getCachedView()) != null) {
            task = new TaskRunnable(this, pager, cachedView, item, 3);
            this.activity8.mainHandler.runDelayed(task, 100);
        }
    }

    /** Removes the item's page from the pager and keeps it in the activity's pool for reuse. */
    @Override
    public final void destroyItem(ViewPagerVertical pager, ImageMessageItem item) {
        View cachedView = item != null ? item.getCachedView() : null;
        if (cachedView == null) {
            return;
        }
        pager.removeView(cachedView);
        if (this.activity8.pagedViews == null) {
            this.activity8.pagedViews = new ArrayList<View>();
        }
        this.activity8.pagedViews.add(cachedView);
    }

    @Override
    public final int getCount() {
        List list = this.items;
        // A null item list counts as empty.
        int size1 = list != null ? list.size() : 0;
        return size1;
    }
}
