package fastscroll;

import android.view.View;
import android.view.ViewGroup;

import com.futuremind.recyclerviewfastscroll.FastScroller;

/**
 * Refreshes the fast scroller whenever a child view is added to or removed
 * from the observed view group.
 */
public final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {

    public final FastScroller fastScroller;

    public HierarchyChangeListener(FastScroller fastScroller) {
        this.fastScroller = fastScroller;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        fastScroller.b();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        fastScroller.b();
    }
}
