// Stand-in for the recyclerview-fastscroll library's FastScroller (com.futuremind.recyclerviewfastscroll,
// not served): a track beside a RecyclerView with a handle that follows the list's scroll position
// and that the user can drag to scroll the list. The app's listeners (fastscroll.*) read its fields.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import fastscroll.HierarchyChangeListener;
import fastscroll.ScrollPositionListener;
import fastscroll.ScrollerTouchListener;
import handle.PlanLimits;
import ttsActive.ViewProvider;

public class FastScroller extends LinearLayout {
    /** The list that this scroller moves. */
    public RecyclerView i;
    /** The handle view on the track. */
    public View k;
    /** True while the user drags the handle. */
    public boolean s;
    /** Makes the handle and says what it does when grabbed. */
    public ViewProvider t;
    /** The handle's behavior, null when grabbing it does nothing more than scroll. */
    public PlanLimits u;

    private final ScrollPositionListener scrollListener = new ScrollPositionListener(this);

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setViewProvider(new ViewProvider());
    }

    /** Attaches the scroller to the list: it follows the list's scrolling and its content. */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (i != null) {
            i.removeOnScrollListener(scrollListener);
            i.setOnHierarchyChangeListener(null);
        }
        i = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setOnHierarchyChangeListener(new HierarchyChangeListener(this));
        }
        b();
    }

    public void setViewProvider(ViewProvider provider) {
        removeAllViews();
        t = provider;
        u = provider.getBehavior();
        k = provider.provideHandleView(this);
        addView(k);
        k.setOnTouchListener(new ScrollerTouchListener(this));
    }

    public ViewProvider getViewProvider() {
        return t;
    }

    /** True when the scroller runs vertically. */
    public boolean c() {
        return getOrientation() == VERTICAL;
    }

    /** Shows the scroller only while the list holds more than fits on screen. */
    public void b() {
        RecyclerView list = i;
        boolean scrollable = false;
        if (list != null && list.getAdapter() != null && list.getChildCount() > 0) {
            scrollable = c()
                    ? list.computeVerticalScrollRange() > list.computeVerticalScrollExtent()
                    : list.computeHorizontalScrollRange() > list.computeHorizontalScrollExtent();
        }
        setVisibility(scrollable ? VISIBLE : INVISIBLE);
    }

    /** Moves the handle to the relative position (0 to 1) along the track. */
    public void setScrollerPosition(float relativePos) {
        if (k == null) {
            return;
        }
        float position = Math.max(0f, Math.min(1f, relativePos));
        if (c()) {
            k.setY(position * (getHeight() - k.getHeight()));
        } else {
            k.setX(position * (getWidth() - k.getWidth()));
        }
    }

    /** Scrolls the scroller's list to the relative position (0 to 1) of its items. */
    public static void a(FastScroller scroller, float relativePos) {
        RecyclerView list = scroller.i;
        if (list == null || list.getAdapter() == null) {
            return;
        }
        int count = list.getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        float position = Math.max(0f, Math.min(1f, relativePos));
        int target = Math.min(count - 1, (int) (position * count));
        list.scrollToPosition(target);
    }
}
