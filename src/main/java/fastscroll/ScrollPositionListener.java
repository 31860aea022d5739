/*
 * Keeps a fast scroller in step with RecyclerView scrolling and passes each new position on to
 * registered callbacks. onScrolled calls updateScrollPosition only when scroller.k is non-null,
 * scroller.s is false and scroller.i has children. That method turns scroll offset, extent and
 * range into a fraction and hands it to setScrollerPosition, then to every listener.
 * onScrollStateChanged compares each new state with lastScrollState to tell a start from a stop.
 */
package fastscroll;

import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.FastScroller;

import java.util.ArrayList;

import ttsActive.ViewProvider;

public final class ScrollPositionListener extends RecyclerView.OnScrollListener {

    public final FastScroller fastScroller;
    /**
     * Entries are cast to ScrollCallback on each update, so any other type added here throws
     * ClassCastException.
     */
    public final ArrayList listeners = new ArrayList();
    public int lastScrollState = 0;

    public ScrollPositionListener(FastScroller fastScroller) {
        this.fastScroller = fastScroller;
    }

    public final void updateScrollPosition(RecyclerView recyclerView) {
        FastScroller scroller = this.fastScroller;
        int scrollOffset;
        int scrollExtent;
        int scrollRange;
        // Vertical measures are read when c() is true, horizontal ones otherwise.
        if (scroller.c()) {
            scrollOffset = recyclerView.computeVerticalScrollOffset();
            scrollExtent = recyclerView.computeVerticalScrollExtent();
            scrollRange = recyclerView.computeVerticalScrollRange();
        } else {
            scrollOffset = recyclerView.computeHorizontalScrollOffset();
            scrollExtent = recyclerView.computeHorizontalScrollExtent();
            scrollRange = recyclerView.computeHorizontalScrollRange();
        }
        // Offset 300, range 1300 and extent 300 give 300 / 1000 = 0.3.
        float position = (float) scrollOffset / (scrollRange - scrollExtent);
        scroller.setScrollerPosition(position);
        for (Object object : this.listeners) {
            ScrollCallback scrollCb = (ScrollCallback) object;
            scrollCb.onScroll(position);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        FastScroller scroller = this.fastScroller;
        // 0 is SCROLL_STATE_IDLE, so this branch fires only on the first idle state after
        // movement.
        if (newState == 0 && lastScrollState != 0) {
            // scrolling stopped
            ViewProvider viewProvider = scroller.getViewProvider();
            if (viewProvider.getBehavior() != null) viewProvider.getBehavior().getClass();
        } else if (newState != 0 && lastScrollState == 0) {
            // scrolling started
            ViewProvider viewProvider = scroller.getViewProvider();
            if (viewProvider.getBehavior() != null) viewProvider.getBehavior().getClass();
        }

        lastScrollState = newState;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        FastScroller scroller = this.fastScroller;
        if (scroller.k != null && !scroller.s && scroller.i.getChildCount() > 0) updateScrollPosition(recyclerView);
    }
}
