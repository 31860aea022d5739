/*
 * Shows adapter pages side by side along one axis and lets the user page between them by dragging,
 * flinging, arrow keys or Tab. The axis is horizontal unless setVertical(true) was called.
 * populate keeps items, a position-ordered list of ItemInfo, for the pages within
 * mOffscreenPageLimit of mCurItem. It creates pages through addNewItem, which builds gallery views
 * from the GalleryActivity behind the GalleryPagerAdapter, and gives each page an offset in page
 * sizes. onLayout places each page at its offset, and the pager moves between pages by scrolling
 * itself. Touch input flows from onInterceptTouchEvent and onTouchEvent into performDragX or
 * performDragY, then on release into determineTargetPage and setCurrentItemInternal, whose
 * Scroller animation is stepped by computeScroll and finished by completeScroll.
 */
package com.seldezo.ui.viewpager;

import app.account.KeyedList;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import androidx.core.os.ParcelableCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.EdgeEffectCompat;

import app.dispatch2.ConfigHub;

import com.google.android.material.button.MaterialButton;
import com.seldezo.ui.ContactRowBinder;
import com.seldezo.ui.GalleryActivity;
import com.seldezo.ui.GalleryImageView;
import com.seldezo.ui.GalleryPagerAdapter;
import com.seldezo.ui.ImageMessageItem;
import com.seldezo.ui.SlidingFrameLayout;
import com.seldezo.ui.UiHelpers;

import app.contacts.ChatMessage;

import app.history3.MessageStore;

import app.clock.IntentUtils;

import app.ui.SignInManager;
import app.ui.ContactNameFormatter;

import app.history.HistoryStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resources.ViewIds;
import app.resources.Layouts;

import app.account3.AccountSupplier;

import app.history5.CacheEntry;

import app.imagecache.ResourceNode;
import app.imagecache.StatusColor;

/**
 * Scroll position is held in pixels along the active axis. A page's pixel origin is its ItemInfo
 * offset times the pager height when vertical, or the width otherwise. Children whose LayoutParams
 * mark them as decor, or that implement PagerDecor, are not pages: they are laid out against the
 * padding and moved with the scroll so they stay put on screen.
 */
public class ViewPagerVertical extends ViewGroup {
    /**
     * Only layout_gravity is requested from child XML attributes, so index 0 of the TypedArray
     * read in LayoutParams is the gravity.
     */
    public static final int[] LAYOUT_ATTRS = {android.R.attr.layout_gravity};
    /**
     * Comparator given to Collections.sort in dataSetChanged. populate's lookup and offset loops
     * walk items assuming ascending position order.
     */
    public static final androidx.compose.ui.node.a_2 ITEM_COMPARATOR = new androidx.compose.ui.node.a_2(6);
    /**
     * Interpolator given to the one Scroller created in initViewPager, so it shapes every settle
     * animation.
     */
    public static final OutQuintInterpolator sInterpolator = new OutQuintInterpolator();
    /**
     * mActivePointerId holds this while no pointer is tracked; onInterceptTouchEvent skips MOVE
     * handling in that case.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * The three scroll states are reported through OnPageChangeListener.onPageScrollStateChanged,
     * and only on an actual change (see setScrollState).
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;
    /**
     * Cap, in milliseconds, on the duration setCurrentItemInternal gives the Scroller, whatever
     * the distance or velocity.
     */
    private static final int MAX_SETTLE_DURATION = 600;
    /**
     * Current adapter; setAdapter tears down every page built from the previous one before this
     * field is replaced.
     */
    public PagerAdapter2 adapter;
    /**
     * Selects the paging axis: false pages along X and true along Y. Measure, layout, drag, draw,
     * key and focus handling all branch on it. setVertical only stores the flag, so pages already
     * laid out keep their old axis until the next measure, layout and populate.
     */
    public boolean mVertical;
    public OnPageChangeListener mOnPageChangeListener;
    public OnAdapterChangeListener mAdapterChangeListener;
    /**
     * Page index saved by onRestoreInstanceState while no adapter was set; setAdapter jumps to it
     * and then resets it to -1, the value meaning nothing is pending.
     */
    public int mRestoredCurrentItem;
    /**
     * Adapter state captured by onRestoreInstanceState alongside mRestoredCurrentItem.
     */
    public Parcelable mRestoredAdapterState;
    /**
     * Created pages, one ItemInfo each, inserted by addNewItem at the index populate chooses so
     * positions stay ascending. Positions may have gaps; the offset loops and
     * infoForCurrentScrollPosition treat a missing position as one page wide.
     */
    public final ArrayList items;
    /**
     * Reused by infoForCurrentScrollPosition to stand in for a position missing from items; it is
     * overwritten on each such use, so a caller must not hold on to it.
     */
    public final ItemInfo tempItem;
    /**
     * Scratch rectangle for the coordinate comparisons in arrowScroll.
     */
    public final Rect tempRect;
    /**
     * Adapter position of the selected page; populate centres its window of created pages on it
     * and may change it before returning early.
     */
    public int mCurItem;
    /**
     * Created lazily in setAdapter and registered with each new adapter's observable, then
     * unregistered from the old one on the next setAdapter.
     */
    public GroupDataObserver observer;
    /**
     * The four page bounds are recorded at the end of onLayout as the area left after padding and
     * decor views; onDraw uses the cross-axis pair to size the page-margin drawable.
     */
    public int mTopPageBounds;
    public int mBottomPageBounds;
    public int mLeftPageBounds;
    public int mRightPageBounds;
    /**
     * Scroll limits in page sizes, starting at minus and plus Float.MAX_VALUE so nothing is
     * bounded until populate meets adapter position 0 or the last position. mLastOffset is the end
     * of the last page minus one page, so scrolling to it shows the last page in full.
     */
    public float mFirstOffset;
    public float mLastOffset;
    /**
     * 16dp gutter; onMeasure sets mEdgeSize to the smaller of this and a tenth of the measured
     * width. A drag that starts inside mEdgeSize of an edge and moves inward is not handed to a
     * scrollable child.
     */
    public int mDefaultGutterSize;
    public int mEdgeSize;
    /**
     * True while onMeasure and onLayout run populate, so addView uses addViewInLayout and flags
     * new pages for measuring in onLayout instead of requesting another layout.
     */
    public boolean mInLayout;
    /**
     * True until an onLayout pass finishes, and set again by onAttachedToWindow and setAdapter;
     * while it is set, setCurrentItem(int) jumps instead of animating.
     */
    public boolean mFirstLayout;
    /**
     * True while the pager owns the gesture; onInterceptTouchEvent returns it, so once set the
     * children stop receiving the gesture.
     */
    public boolean mIsBeingDragged;
    /**
     * Current scroll state, changed only through setScrollState.
     */
    public int mScrollState;
    /**
     * Scroll position when the current drag began, or -1 when there is none; while it is 0 or
     * more, infoForCurrentScrollPosition returns the item for mCurItem instead of searching by
     * scroll position.
     */
    public int mScrollStart;
    /**
     * Set once a gesture is given to a scrollable child or moves past the slop on the other axis;
     * onInterceptTouchEvent then declines the rest of that gesture until the next DOWN, UP or
     * CANCEL.
     */
    public boolean mIsUnableToDrag;
    public boolean mScrollingCacheEnabled;
    /**
     * Drives settle animations; computeScroll steps it each frame and completeScroll ends it.
     */
    public Scroller mScroller;
    public float mInitialMotionX;
    public int mTouchSlop;
    /**
     * mTouchSlop and mFlingDistance are both set to 25dp in initViewPager, so the drag slop and
     * the minimum fling travel are equal unless one is changed separately.
     */
    public int mFlingDistance;
    /**
     * Platform minimum fling velocity; determineTargetPage treats a release slower than this as a
     * snap to the nearest page.
     */
    public int mMinimumVelocity;
    public float mLastMotionX;
    public float mLastMotionY;
    public float mInitialMotionY;
    /**
     * Overscroll glows for the first and last page; drags pull them in performDragX or
     * performDragY, release lets them go, and draw() paints them.
     */
    public EdgeEffectCompat mTopEdge;
    public EdgeEffectCompat mBottomEdge;
    /**
     * Obtained on the first touch event and recycled on UP, or on CANCEL after a drag; both touch
     * handlers feed it every event they see.
     */
    public VelocityTracker mVelocityTracker;
    public int mActivePointerId;
    /**
     * Gap in pixels between pages; each offset step includes it as mPageMargin divided by the page
     * size.
     */
    public int mPageMargin;
    public Drawable mPageMarginDrawable;
    /**
     * Number of decor children counted in the last onLayout; dispatchOnPageScrolled repositions
     * decor only when it is above zero.
     */
    public int mDecorChildCount;
    /**
     * EXACTLY specs for the space left after decor views, computed in onMeasure.
     */
    public int mChildWidthMeasureSpec;
    public int mChildHeightMeasureSpec;
    /**
     * Set on ACTION_UP before the settle animation starts; while it is set, populate returns
     * before creating or destroying pages, so the pages around the drag survive the fling.
     * setCurrentItem, completeScroll and a new touch clear it.
     */
    public boolean mPopulatePending;
    /**
     * 2dp. A DOWN during settling catches the pager only when the animation is further than this
     * from its end; otherwise the animation is completed at once.
     */
    public int mCloseEnoughDistance;
    /**
     * mLastOffsetX and mLastOffsetY hold the coordinates of the previous touch event, stored at
     * the end of onTouchEvent; the difference to the current event gives the per-event motion kept
     * in mVelocityOffsetX and mVelocityOffsetY to spot a change of direction.
     */
    public float mLastOffsetX;
    public float mLastOffsetY;
    public float mVelocityOffsetX;
    public float mVelocityOffsetY;
    /**
     * Pages kept on each side of mCurItem; never below 1 through setOffscreenPageLimit.
     */
    public int mOffscreenPageLimit;
    /**
     * Set by dispatchOnPageScrolled; updateScrollPosition clears it before the call and throws if
     * it is still false afterwards.
     */
    public boolean mCalledSuper;

    /**
     * Both constructors set the same starting values before initViewPager, so a new field needing
     * a default must be set in both.
     */
    public ViewPagerVertical(Context context) {
        super(context);
        items = new ArrayList();
        tempItem = new ItemInfo();
        tempRect = new Rect();
        mRestoredCurrentItem = -1;
        mFirstOffset = -3.4028235E+38F;
        mLastOffset = 3.4028235E+38F;
        mOffscreenPageLimit = 1;
        mActivePointerId = -1;
        mFirstLayout = true;
        mScrollStart = -1;
        mScrollState = SCROLL_STATE_IDLE;
        // Runs after the field defaults so the Scroller, glows and dimension-based thresholds
        // exist before any touch or layout.
        initViewPager();
    }

    public ViewPagerVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new ArrayList();
        tempItem = new ItemInfo();
        tempRect = new Rect();
        mRestoredCurrentItem = -1;
        mFirstOffset = -3.4028235E+38F;
        mLastOffset = 3.4028235E+38F;
        mOffscreenPageLimit = 1;
        mActivePointerId = -1;
        mFirstLayout = true;
        mScrollStart = -1;
        mScrollState = SCROLL_STATE_IDLE;
        initViewPager();
    }

    /**
     * Configures drawing, focus and the density-dependent thresholds used by touch handling.
     */
    public final void initViewPager() {
        // Needed so the ViewGroup draws itself; draw paints the glows and onDraw paints the
        // page-margin drawable.
        setWillNotDraw(false);
        // Pages get focus before the pager itself; addFocusables adds the pager only when the
        // current page contributed nothing.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        final Context context = getContext();
        mScroller = new Scroller(context, sInterpolator);
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mTopEdge = new EdgeEffectCompat(context);
        mBottomEdge = new EdgeEffectCompat(context);
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // applyDimension converts dp to pixels with the display density; at density 2.0 this gives
        // 50 px for both the slop and the fling distance.
        mTouchSlop = mFlingDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, displayMetrics);
        mCloseEnoughDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics);
        mDefaultGutterSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
        // Marks the pager important for accessibility only when it was left on auto, keeping an
        // explicit choice.
        if (ViewCompat.getImportantForAccessibility(this) == ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Replaces the adapter. With an old adapter, every created page is destroyed through the
     * adapter, all non-decor children are removed, and the pager returns to page 0 at scroll 0. A
     * new adapter gets the observer registered, then either the restored position or mCurItem is
     * populated. Passing null just clears the pager.
     */
    public void setAdapter(PagerAdapter2 adapter2) {
        final PagerAdapter2 oldAdapter = adapter;
        if (oldAdapter != null) {
            oldAdapter.observable.unregisterObserver(observer);
            for (int i = 0; i < items.size(); i++) {
                final ItemInfo ii = (ItemInfo) items.get(i);
                adapter.destroyItem(this, ii.item);
            }
            items.clear();
            // removeViewAt shifts later children down one index, so i is decremented to examine
            // the child that moved into slot i.
            for (int i = 0; i < getChildCount(); i++) {
                final LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                if (!lp.isDecor) {
                    removeViewAt(i);
                    i--;
                }
            }
            mCurItem = 0;
            scrollTo(0, 0);
        }
        // Captured again after the teardown so the change listener receives the adapter that was
        // replaced.
        final PagerAdapter2 oldadapter = adapter;
        adapter = adapter2;
        if (adapter2 != null) {
            if (observer == null) {
                observer = new GroupDataObserver(this, 0);
            }
            adapter.observable.registerObserver(observer);
            // Clearing the pending flag lets the following populate run; setting mFirstLayout
            // makes setCurrentItem(int) jump rather than animate until the next layout.
            mPopulatePending = false;
            mFirstLayout = true;
            // A restored position wins over mCurItem; always=true makes setCurrentItemInternal
            // populate and scroll even if the index equals mCurItem.
            if (mRestoredCurrentItem >= 0) {
                setCurrentItemInternal(mRestoredCurrentItem, false, true, 0);
                mRestoredCurrentItem = -1;
            } else {
                populate();
            }
        }
        // The listener is told only when the adapter object actually changes; setting the same
        // adapter again still rebuilds the pages without notifying it.
        if (mAdapterChangeListener != null && oldadapter != adapter2) {
            mAdapterChangeListener.onAdapterChanged(oldadapter, adapter2);
        }
    }

    public PagerAdapter2 getAdapter() {
        return adapter;
    }

    public void setVertical(boolean value) {
        mVertical = value;
    }

    public void setOnAdapterChangeListener(OnAdapterChangeListener listener) {
        mAdapterChangeListener = listener;
    }

    /**
     * Animates only after the first layout; before that the pager jumps, since no page sizes exist
     * yet to animate across.
     */
    public void setCurrentItem(int item) {
        mPopulatePending = false;
        setCurrentItemInternal(item, !mFirstLayout, false, 0);
    }

    /**
     * Caller chooses whether to animate; both overloads clear mPopulatePending so the move can
     * create pages at once.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        mPopulatePending = false;
        setCurrentItemInternal(item, smoothScroll, false, 0);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    /**
     * A limit below 1 is raised to 1, so 0 or -3 both become 1; populate runs only when the value
     * changes.
     */
    public void setOffscreenPageLimit(int limit) {
        if (limit < 1) {
            limit = 1;
        }
        if (limit != mOffscreenPageLimit) {
            mOffscreenPageLimit = limit;
            populate();
        }
    }

    /**
     * Moves to a page. It returns early with no adapter, an empty adapter, or the same page
     * already created unless always is set. The index is clamped into the adapter range, so with 5
     * pages 9 becomes 4 and -2 becomes 0. The target pixel position is derived from that page's
     * offset; smoothScroll animates to it, otherwise the pager jumps. A non-zero velocity shortens
     * the animation.
     */
    public final void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (adapter == null || adapter.getCount() <= 0) {
            setScrollingCacheEnabled(false);
            return;
        }
        if (!always && mCurItem == item && items.size() != 0) {
            setScrollingCacheEnabled(false);
            return;
        }

        if (item < 0) {
            item = 0;
        } else if (item >= adapter.getCount()) {
            item = adapter.getCount() - 1;
        }

        final int pageLimit = mOffscreenPageLimit;
        // completeScroll clears the selected marks again once the move ends, so the kept pages are
        // only protected until then.
        if (item > (mCurItem + pageLimit) || item < (mCurItem - pageLimit)) {
            // We are doing a jump by more than one page. To avoid
            // glitches, we want to keep all current pages in the view
            // until the scroll ends.
            for (int i = 0; i < items.size(); i++) {
                ((ItemInfo) items.get(i)).selected = true;
            }
        }

        // Computed before populate(item), because populate assigns mCurItem.
        final boolean dispatchSelected = mCurItem != item;
        populate(item);

        int destX = 0;
        int destY = 0;
        // Destination is the page offset clamped to the scroll limits, times the page size; offset
        // 2 with height 800 gives destY 1600. A page that was not created leaves the destination
        // at 0.
        final ItemInfo curInfo = infoForPosition(item);
        if (curInfo != null) {
            if (mVertical) {
                final float offset = Math.max(mFirstOffset, Math.min(curInfo.offset, mLastOffset));
                final int height = getHeight();
                destY = (int) (height * offset);
            } else {
                final int width = getWidth();
                final float offset = Math.max(mFirstOffset, Math.min(curInfo.offset, mLastOffset));
                destX = (int) (width * offset);
            }
        }

        if (smoothScroll) {
            // No children means nothing to animate; the scroll is left where it is.
            if (getChildCount() == 0) {
                setScrollingCacheEnabled(false);
            } else {
                int currentY;
                int currentX;
                currentX = getScrollX();
                currentY = getScrollY();

                final int dx = destX - currentX;
                final int dy = destY - currentY;

                // Already at the target: finish any animation, repopulate around the new page and
                // report idle.
                if (dx == 0 && dy == 0) {
                    completeScroll();
                    populate();
                    setScrollState(SCROLL_STATE_IDLE);
                } else {
                    setScrollingCacheEnabled(true);
                    setScrollState(SCROLL_STATE_SETTLING);

                    final int width;
                    if (mVertical) {
                        width = getHeight();
                    } else {
                        width = getWidth();
                    }
                    // distanceRatio is travel over one page, capped at 1; travelling 500 px on a
                    // 1000 px page gives 0.5. The sine term scales half a page by a fixed factor,
                    // and at ratio 0.5 it is zero, so distance is 500.
                    final int halfWidth = width / 2;
                    final float distanceRatio = Math.min(1f, 1.0f * Math.abs(mVertical ? dy : dx) / width);
                    // Ease the snap duration with the distance to travel
                    final float distance = halfWidth + halfWidth
                            * (float) Math.sin((float) ((distanceRatio - 0.5F) * 0.4712389167638204));
                    // With a velocity, duration is four times distance over velocity in ms:
                    // distance 500 at velocity 2000 gives 4 × 250 = 1000, capped to 600. Without
                    // one it grows with pages crossed: half a page with no margin gives (0.5 + 1)
                    // × 100 = 150.
                    int duration = 0;
                    velocity = Math.abs(velocity);
                    if (velocity > 0) {
                        duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
                    } else {
                        final float pageDelta = (float) Math.abs(mVertical ? dy : dx) / (width * 1.0F + mPageMargin);
                        duration = (int) ((pageDelta + 1) * 100);
                    }
                    duration = Math.min(duration, MAX_SETTLE_DURATION);
                    mScroller.startScroll(currentX, currentY, dx, dy, duration);
                    ViewCompat.postInvalidateOnAnimation(this);
                }
            }
            // onPageSelected fires when the animation starts, not when it lands.
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
        } else {
            // In the jump branch listeners hear onPageSelected before the scroll happens.
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
            // Finishing any running animation first keeps computeScroll from moving the pager away
            // from the jump target.
            completeScroll();
            scrollTo(destX, destY);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * A reattached pager treats its next layout as the first, so setCurrentItem(int) jumps until
     * layout has run again.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFirstLayout = true;
    }

    /**
     * Repeated requests for the current state are dropped, so listeners see each transition once.
     */
    private void setScrollState(int newState) {
        if (mScrollState == newState) {
            return;
        }

        mScrollState = newState;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    /**
     * Ends motion and tidies pages. Only while settling does it abort the Scroller;
     * Scroller.abortAnimation moves its current position to the final one, so the pager jumps to
     * the animation's end. Pages kept by a long jump lose their selected mark, and populate then
     * drops those outside the window.
     */
    public final void completeScroll() {
        boolean needPopulate;
        if (mScrollState == SCROLL_STATE_SETTLING) {
            needPopulate = true;
        } else {
            needPopulate = false;
        }

        if (needPopulate) {
            setScrollingCacheEnabled(false);
            mScroller.abortAnimation();
            int oldX;
            int oldY;
            int x;
            int y;
            oldX = getScrollX();

            oldY = getScrollY();
            x = mScroller.getCurrX();
            y = mScroller.getCurrY();
            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }
            setScrollState(SCROLL_STATE_IDLE);
        }
        // Cleared before populate so the repopulation below is not skipped after a fling.
        mPopulatePending = false;
        for (int i = 0; i < items.size(); i++) {
            final ItemInfo ii = (ItemInfo) items.get(i);
            if (ii.selected) {
                needPopulate = true;
                ii.selected = false;
            }
        }
        if (needPopulate) {
            populate();
        }
    }

    /**
     * Called each frame by the framework. While the Scroller is running, the pager scrolls to the
     * Scroller's position, reports progress to listeners and posts another frame. With no items to
     * report against, the animation is aborted. Once the Scroller has finished, completeScroll
     * runs, which only does work while the state is settling or pages are marked.
     */
    @Override
    public final void computeScroll() {
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            if (oldX != x || oldY != y) {
                scrollTo(x, y);
                if (!updateScrollPosition(mVertical ? y : x)) {
                    mScroller.abortAnimation();
                    scrollTo(0, y);
                }
            }
            // Keep on drawing until the animation has finished.
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        completeScroll();
    }

    /**
     * Tests vertical scrollability within child views of v given a delta of dx.
     */
    public boolean canScrollVerticallyChild(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft()
                    && x + scrollX < child.getRight()
                    && y + scrollY >= child.getTop()
                    && y + scrollY < child.getBottom()
                    && canScrollVerticallyChild(child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        return checkV && ViewCompat.canScrollVertically(v, -dx);
    }

    /**
     * Tests horizontal scrollability within child views of v given a delta of dx.
     */
    public boolean canScrollHorizontallyChild(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft()
                    && x + scrollX < child.getRight()
                    && y + scrollY >= child.getTop()
                    && y + scrollY < child.getBottom()
                    && canScrollHorizontallyChild(child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        return checkV && ViewCompat.canScrollHorizontally(v, -dx);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (!mVertical) {
                        handled = arrowScroll(FOCUS_LEFT);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (!mVertical) {
                        handled = arrowScroll(FOCUS_RIGHT);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (mVertical) {
                        handled = arrowScroll(FOCUS_UP);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (mVertical) {
                        handled = arrowScroll(FOCUS_DOWN);
                    }
                    break;
                case KeyEvent.KEYCODE_TAB:
                    if (event.hasNoModifiers()) {
                        handled = arrowScroll(FOCUS_FORWARD);
                    } else if (event.hasModifiers(KeyEvent.META_SHIFT_ON)) {
                        handled = arrowScroll(FOCUS_BACKWARD);
                    }
                    break;
            }
        }
        return handled;
    }

    /**
     * Moves focus one step in direction, or pages when focus cannot move inside the pager. A
     * backward or forward candidate is used only if it lies before or after the current focus
     * along the active axis; otherwise the pager turns to the adjacent page if one exists. A
     * handled move plays the platform sound for that direction.
     */
    public final boolean arrowScroll(int direction) {
        View currentFocused = findFocus();
        // The pager itself counts as no focus, so the search starts from the pager's edge.
        if (currentFocused == this) currentFocused = null;

        boolean handled = false;

        View nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
        if (nextFocused != null && nextFocused != currentFocused) {
            if ((!mVertical && direction == View.FOCUS_LEFT) || (mVertical && direction == View.FOCUS_UP)) {
                // If there is nothing to the left, do a backwards focus steal that way
                // at least the first time the user backs out of nested views.
                final int nextLeft = mVertical ? getChildRectInPagerCoords(tempRect, nextFocused).top
                        : getChildRectInPagerCoords(tempRect, nextFocused).left;
                final int currLeft = mVertical ? getChildRectInPagerCoords(tempRect, currentFocused).top
                        : getChildRectInPagerCoords(tempRect, currentFocused).left;
                if (currentFocused == null || nextLeft < currLeft) {
                    handled = nextFocused.requestFocus();
                } else if (mCurItem > 0) {
                    setCurrentItem(mCurItem - 1, true);
                    handled = true;
                }
            } else if ((!mVertical && direction == View.FOCUS_RIGHT) || (mVertical && direction == View.FOCUS_DOWN)) {
                // If there is nothing to the right, do a forwards focus steal that way
                // at least the first time the user forwards out of nested views.
                final int nextLeft = mVertical ? getChildRectInPagerCoords(tempRect, nextFocused).top
                        : getChildRectInPagerCoords(tempRect, nextFocused).left;
                final int currLeft = mVertical ? getChildRectInPagerCoords(tempRect, currentFocused).top
                        : getChildRectInPagerCoords(tempRect, currentFocused).left;
                if (currentFocused == null || nextLeft > currLeft) {
                    handled = nextFocused.requestFocus();
                } else if (adapter != null && mCurItem < (adapter.getCount() - 1)) {
                    setCurrentItem(mCurItem + 1, true);
                    handled = true;
                }
            }
        } else if ((!mVertical && direction == FOCUS_LEFT) || (mVertical && direction == View.FOCUS_UP) || direction == FOCUS_BACKWARD) {
            // Trying to move left and nothing there; try to page.
            if (mCurItem > 0) {
                setCurrentItem(mCurItem - 1, true);
                handled = true;
            }
        } else if ((!mVertical && direction == FOCUS_RIGHT) || (mVertical && direction == View.FOCUS_DOWN) || direction == FOCUS_FORWARD) {
            // Trying to move right and nothing there; try to page.
            if (adapter != null && mCurItem < (adapter.getCount() - 1)) {
                setCurrentItem(mCurItem + 1, true);
                handled = true;
            }
        }
        if (handled) {
            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
        }
        return handled;
    }

    /**
     * Maps a descendant's rectangle into pager coordinates by adding the left and top of each
     * ancestor up to the pager. outRect is reused when given, and a null child yields an empty
     * rectangle, so comparisons against no focus read 0.
     */
    public final Rect getChildRectInPagerCoords(Rect outRect, View child) {
        if (outRect == null) {
            outRect = new Rect();
        }
        if (child == null) {
            outRect.set(0, 0, 0, 0);
            return outRect;
        }
        outRect.left = child.getLeft();
        outRect.right = child.getRight();
        outRect.top = child.getTop();
        outRect.bottom = child.getBottom();

        ViewParent parent = child.getParent();
        while (parent instanceof ViewGroup && parent != this) {
            final ViewGroup group = (ViewGroup) parent;
            outRect.left += group.getLeft();
            outRect.right += group.getRight();
            outRect.top += group.getTop();
            outRect.bottom += group.getBottom();

            parent = group.getParent();
        }
        return outRect;
    }

    /**
     * Picks the page to settle on after a drag. A fling, meaning travel beyond mFlingDistance at a
     * speed above mMinimumVelocity, moves one page against the velocity sign: on page 3 a velocity
     * of -1200 goes to 4. Otherwise it rounds: on page 3, offset 0.6 gives 4 and 0.4 stays on 3.
     * The result is then clamped to the positions held in items.
     */
    public final int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaX) {
        if (Math.abs(deltaX) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
            if (velocity > 0) {
                currentPage -= 1;
            } else {
                currentPage += 1;
            }
        } else {
            currentPage = (int) (currentPage + pageOffset + 0.5f);
        }

        if (items.size() > 0) {
            final ItemInfo firstItem = (ItemInfo) items.get(0);
            final ItemInfo lastItem = (ItemInfo) androidx.compose.material.TextJoins.fromEnd(items, 1);

            // Only let the user target pages we have items for
            currentPage = Math.max(firstItem.position, Math.min(currentPage, lastItem.position));
        }

        return currentPage;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        boolean needsInvalidate = false;

        final int overScrollMode = ViewCompat.getOverScrollMode(this);
        if (overScrollMode == ViewCompat.OVER_SCROLL_ALWAYS
                || (overScrollMode == ViewCompat.OVER_SCROLL_IF_CONTENT_SCROLLS
                        && adapter != null && adapter.getCount() > 1)) {
            if (!mTopEdge.isFinished()) {
                final int restoreCount = canvas.save();
                if (mVertical) {
                    final int width = getWidth() - getPaddingTop() - getPaddingBottom();
                    final int height = getHeight();

                    canvas.translate(getPaddingLeft(), mFirstOffset * height);
                    mTopEdge.setSize(width, height);
                    needsInvalidate |= mTopEdge.draw(canvas);
                } else {
                    final int width = getWidth();
                    final int height = getHeight() - getPaddingTop() - getPaddingBottom();

                    // Horizontally the top glow is turned 270 degrees to lie along the left edge
                    // of page mFirstOffset, with its size given as height by width to match the
                    // rotation.
                    canvas.rotate(270);
                    canvas.translate(-height + getPaddingTop(), mFirstOffset * width);
                    mTopEdge.setSize(height, width);
                    needsInvalidate |= mTopEdge.draw(canvas);
                }
                canvas.restoreToCount(restoreCount);
            }
            if (!mBottomEdge.isFinished()) {
                final int restoreCount = canvas.save();
                if (mVertical) {
                    final int width = getWidth() - getPaddingTop() - getPaddingBottom();
                    final int height = getHeight();

                    // Vertically the bottom glow is turned 180 degrees and moved past the end of
                    // the last page, mLastOffset + 1 page sizes down.
                    canvas.rotate(180);
                    canvas.translate(-width + getPaddingRight(), -(mLastOffset + 1) * height);
                    mBottomEdge.setSize(width, height);
                    needsInvalidate |= mBottomEdge.draw(canvas);
                } else {
                    final int width = getWidth();
                    final int height = getHeight() - getPaddingTop() - getPaddingBottom();

                    // Horizontally the bottom glow is turned 90 degrees and placed after the last
                    // page, mLastOffset + 1 widths along.
                    canvas.rotate(90);
                    canvas.translate(-getPaddingTop(), -(mLastOffset + 1) * width);
                    mBottomEdge.setSize(height, width);
                    needsInvalidate |= mBottomEdge.draw(canvas);
                }
                canvas.restoreToCount(restoreCount);
            }
        } else {
            // With overscroll off, any glow still showing is stopped at once.
            mTopEdge.finish();
            mBottomEdge.finish();
        }

        if (needsInvalidate) {
            // Keep animating
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the margin drawable between pages if needed.
        if (mPageMargin > 0 && mPageMarginDrawable != null && items.size() > 0 && adapter != null) {
            final int scrollx;
            if (mVertical) {
                scrollx = getScrollY();
            } else {
                scrollx = getScrollX();
            }

            final int width;
            if (mVertical) {
                width = getHeight();
            } else {
                width = getWidth();
            }
            // Margin as a fraction of a page; 20 px on a 1000 px page is 0.02.
            final float marginOffset = (float) mPageMargin / width;
            int itemIndex = 0;
            ItemInfo ii = (ItemInfo) items.get(0);
            float offset = ii.offset;
            final int itemCount = items.size();
            final int firstPos = ii.position;
            final int lastPos = ((ItemInfo) items.get(itemCount - 1)).position;
            for (int pos = firstPos; pos < lastPos; pos++) {
                // Advances to the first item whose position is at or beyond pos, so a created
                // page's own offset is used when there is one.
                while (pos > ii.position && itemIndex < itemCount) {
                    ii = (ItemInfo) items.get(++itemIndex);
                }

                float drawAt;
                if (pos == ii.position) {
                    drawAt = (ii.offset + ii.scale) * width;
                    offset = ii.offset + ii.scale + marginOffset;
                } else {
                    drawAt = (offset + 1.0F) * width;
                    offset += 1.0F + marginOffset;
                }

                if (mPageMargin + drawAt > scrollx) {
                    if (mVertical) {
                        mPageMarginDrawable.setBounds(mLeftPageBounds, (int) drawAt,
                                mRightPageBounds, (int) (drawAt + mPageMargin + 0.5f));
                    } else {
                        mPageMarginDrawable.setBounds((int) drawAt, mTopPageBounds,
                                (int) (drawAt + mPageMargin + 0.5f), mBottomPageBounds);
                    }
                    mPageMarginDrawable.draw(canvas);
                }

                if (drawAt > scrollx + width) {
                    return; // No more visible, no sense in continuing
                }
            }
        }
    }

    /**
     * Decides whether the pager takes over the gesture from its children. UP or CANCEL releases
     * everything. After a DOWN, a pager already dragging keeps the gesture and one that gave it up
     * keeps declining. On MOVE the gesture goes to a scrollable child, to the pager once it passes
     * the slop on the active axis, or to nobody after the slop on the other axis. A DOWN during
     * settling can catch the moving pager.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // Release the drag.
            mIsBeingDragged = false;
            mIsUnableToDrag = false;
            mActivePointerId = INVALID_POINTER;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            return false;
        }

        if (action != MotionEvent.ACTION_DOWN) {
            if (mIsBeingDragged) {
                return true;
            }
            if (mIsUnableToDrag) {
                return false;
            }
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = mActivePointerId;
                if (activePointerId == INVALID_POINTER) {
                    // If we don't have a valid id, the touch down wasn't on
                    // content.
                    break;
                }

                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                // The vertical branch also needs exactly one pointer before it starts a drag; the
                // horizontal branch does not.
                if (mVertical) {
                    final float dy = y - mLastMotionY;
                    final float xDiff = Math.abs(x - mLastMotionX);
                    final float yDiff = Math.abs(dy);
                    // Outside the gutter a nested scrollable child gets the gesture.
                    if (dy != 0 && !(mLastMotionY < mEdgeSize && dy > 0) && !(mLastMotionY > getHeight() - mEdgeSize && dy < 0)
                            && canScrollVerticallyChild(this, false, (int) dy, (int) x, (int) y)) {
                        mLastMotionY = y;
                        mInitialMotionY = y;
                        mLastMotionX = x;
                        mIsUnableToDrag = true;
                        return false;
                    }
                    if (yDiff > mTouchSlop && yDiff > xDiff && ev.getPointerCount() == 1) {
                        mScrollStart = getScrollY();
                        mIsBeingDragged = true;
                        setScrollState(SCROLL_STATE_DRAGGING);
                        // Moving the reference point to the slop boundary makes the first drag
                        // step cover only the motion past the slop: start at 100, slop 50, finger
                        // at 170 gives reference 150 and a 20 px step.
                        mLastMotionY = dy > 0 ? mInitialMotionY + mTouchSlop : mInitialMotionY - mTouchSlop;
                        mVelocityOffsetX = 0;
                        mVelocityOffsetY = 0;
                        // The direction-change tracking in onTouchEvent restarts from here, so the
                        // slop travel is not counted as a reversal.
                        mLastOffsetX = mLastMotionX;
                        mLastOffsetY = mLastMotionY;
                        // The drag starts here and continues through performDragY in the same
                        // event, so the page follows the finger without waiting for onTouchEvent.
                        setScrollingCacheEnabled(true);
                    } else if (xDiff > mTouchSlop) {
                        // The finger has moved enough in the horizontal
                        // direction to be counted as a drag...  abort
                        // any attempt to drag vertically, to work correctly
                        // with children that have scrolling containers.
                        mIsUnableToDrag = true;
                    }
                    if (mIsBeingDragged) {
                        // Scroll to follow the motion event
                        if (performDragY(y)) {
                            ViewCompat.postInvalidateOnAnimation(this);
                        }
                    }
                } else {
                    final float dx = x - mLastMotionX;
                    final float xDiff = Math.abs(dx);
                    final float yDiff = Math.abs(y - mLastMotionY);
                    // Outside the gutter a nested scrollable child gets the gesture.
                    if (dx != 0 && !(mLastMotionX < mEdgeSize && dx > 0) && !(mLastMotionX > getWidth() - mEdgeSize && dx < 0)
                            && canScrollHorizontallyChild(this, false, (int) dx, (int) x, (int) y)) {
                        mLastMotionX = x;
                        mLastMotionY = y;
                        mInitialMotionX = x;
                        mIsUnableToDrag = true;
                        return false;
                    }
                    if (xDiff > mTouchSlop && xDiff > yDiff) {
                        mScrollStart = getScrollX();
                        mIsBeingDragged = true;
                        setScrollState(SCROLL_STATE_DRAGGING);
                        // Same slop-boundary reference as the vertical branch, along X.
                        mLastMotionX = dx > 0 ? mInitialMotionX + mTouchSlop : mInitialMotionX - mTouchSlop;
                        mVelocityOffsetX = 0;
                        mVelocityOffsetY = 0;
                        mLastOffsetX = mLastMotionX;
                        mLastOffsetY = mLastMotionY;
                        setScrollingCacheEnabled(true);
                    } else if (yDiff > mTouchSlop) {
                        // The finger has moved enough in the vertical
                        // direction to be counted as a drag...  abort
                        // any attempt to drag horizontally, to work correctly
                        // with children that have scrolling containers.
                        mIsUnableToDrag = true;
                    }
                    if (mIsBeingDragged) {
                        // Scroll to follow the motion event
                        if (performDragX(x)) {
                            ViewCompat.postInvalidateOnAnimation(this);
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                /*
                 * Remember location of down touch. ACTION_DOWN always refers to pointer index 0.
                 */
                if (mVertical) {
                    // ACTION_DOWN resets the reference points and the per-event motion, so a new
                    // gesture never inherits the previous one's values.
                    mLastMotionY = mInitialMotionY = ev.getY();
                    mLastMotionX = ev.getX();
                    mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                    mIsUnableToDrag = false;

                    mVelocityOffsetX = 0;
                    mVelocityOffsetY = 0;
                    mLastOffsetX = mLastMotionX;
                    mLastOffsetY = mLastMotionY;

                    // Brings the Scroller up to date so the distance left to its end reflects this
                    // moment.
                    mScroller.computeScrollOffset();
                    if (mScrollState == SCROLL_STATE_SETTLING
                        && Math.abs(mScroller.getFinalY() - mScroller.getCurrY()) > mCloseEnoughDistance
                        && ev.getPointerCount() == 1) {
                        // Let the user 'catch' the pager as it animates.
                        mScroller.abortAnimation();
                        // Catching the pager stops the animation, lets populate run at once, and
                        // starts a drag from the current scroll position.
                        mPopulatePending = false;
                        populate();
                        mScrollStart = getScrollY();
                        mIsBeingDragged = true;

                        mVelocityOffsetX = 0;
                        mVelocityOffsetY = 0;
                        mLastOffsetX = mLastMotionX;
                        mLastOffsetY = mLastMotionY;

                        setScrollState(SCROLL_STATE_DRAGGING);
                    } else {
                        // A settle close to its end, or no settle, is finished at once and the
                        // pager waits for the slop before dragging.
                        completeScroll();
                        mIsBeingDragged = false;
                    }
                } else {
                    mLastMotionX = mInitialMotionX = ev.getX();
                    mLastMotionY = ev.getY();
                    mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                    mIsUnableToDrag = false;

                    mScroller.computeScrollOffset();
                    // Horizontally a catch needs no single-pointer check, unlike the vertical
                    // branch.
                    if (mScrollState == SCROLL_STATE_SETTLING
                        && Math.abs(mScroller.getFinalX() - mScroller.getCurrX()) > mCloseEnoughDistance) {
                        // Let the user 'catch' the pager as it animates.
                        mScroller.abortAnimation();
                        mPopulatePending = false;
                        populate();
                        mScrollStart = getScrollX();
                        mIsBeingDragged = true;

                        mVelocityOffsetX = 0;
                        mVelocityOffsetY = 0;
                        mLastOffsetX = mLastMotionX;
                        mLastOffsetY = mLastMotionY;

                        setScrollState(SCROLL_STATE_DRAGGING);
                    } else {
                        completeScroll();
                        mIsBeingDragged = false;
                    }
                }
                break;
            }

            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }

        // Every intercepted event also goes to the velocity tracker, so fling speed counts motion
        // before the pager took over.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        /*
         * The only time we want to intercept motion events is if we are in the drag mode.
         */
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        boolean needsInvalidate = false;

        // A DOWN flagged as touching a screen edge is refused, which hands the rest of that
        // gesture back to the parent.
        if (action == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        }

        if (adapter == null || adapter.getCount() == 0) {
            // Nothing to present or scroll; nothing to touch.
            return false;
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        int pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
        final float x = MotionEventCompat.getX(ev, pointerIndex);
        final float y = MotionEventCompat.getY(ev, pointerIndex);
        switch (action & MotionEvent.ACTION_MASK) {
        // A DOWN reaching here starts dragging at once, with no slop: it stops any animation,
        // repopulates and records the scroll start.
        case MotionEvent.ACTION_DOWN:
            mVelocityOffsetX = 0;
            mVelocityOffsetY = 0;
            mLastOffsetX = 0;
            mLastOffsetY = 0;
            if (mVertical) {
                mScrollStart = getScrollY();
            } else {
                mScrollStart = getScrollX();
            }
            mScroller.abortAnimation();
            mPopulatePending = false;
            populate();
            mIsBeingDragged = true;
            setScrollState(SCROLL_STATE_DRAGGING);
            // Remember where the motion event started
            if (mVertical) {
                mLastMotionY = mInitialMotionY = ev.getY();
            } else {
                mLastMotionX = mInitialMotionX = ev.getX();
            }
            mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
            break;
        case MotionEvent.ACTION_MOVE: {
            final float xDiff = Math.abs(x - mLastMotionX);
            final float yDiff = Math.abs(y - mLastMotionY);
            // A MOVE that arrives before the slop was crossed, for instance when no child accepted
            // the DOWN, applies the same slop and axis tests as onInterceptTouchEvent.
            if (!mIsBeingDragged) {
                if (mVertical) {
                    if (yDiff > mTouchSlop && yDiff > xDiff && ev.getPointerCount() == 1) {
                        mScrollStart = getScrollY();
                        mIsBeingDragged = true;
                        mLastMotionY = y - mInitialMotionY > 0 ? mInitialMotionY + mTouchSlop : mInitialMotionY - mTouchSlop;
                        mVelocityOffsetX = 0; mVelocityOffsetY = 0; mLastOffsetX = mLastMotionX; mLastOffsetY = mLastMotionY;
                        setScrollState(SCROLL_STATE_DRAGGING);
                        setScrollingCacheEnabled(true);
                    }
                } else if (xDiff > mTouchSlop && xDiff > yDiff) {
                    mScrollStart = getScrollX();
                    mIsBeingDragged = true;
                    mLastMotionX = x - mInitialMotionX > 0 ? mInitialMotionX + mTouchSlop : mInitialMotionX - mTouchSlop;
                    mVelocityOffsetX = 0; mVelocityOffsetY = 0; mLastOffsetX = mLastMotionX; mLastOffsetY = mLastMotionY;
                    setScrollState(SCROLL_STATE_DRAGGING);
                    setScrollingCacheEnabled(true);
                }
            } else if (mVertical) {
                // newOffset is this event's motion along the axis; a sign change against the
                // previous motion beyond ±0.01 px counts as a reversal.
                final float newOffset = y - mLastOffsetY;
                // On a change of direction, restart the velocity and the fling distance
                if (mVelocityOffsetY < -0.01f && newOffset > 0.01f || mVelocityOffsetY > 0.01f && newOffset < -0.01f) {
                    // Clearing the tracker and moving the start point on reversal makes the
                    // release velocity and travel count only motion since the turn: down 80 px,
                    // then up 30 px, measures a 30 px travel.
                    if (mVelocityTracker != null) {
                        mVelocityTracker.clear();
                    }
                    mInitialMotionY = y;
                    mInitialMotionX = x;
                }
                // Motions within ±0.01 px are ignored, so a pause does not erase the last
                // direction.
                if (newOffset < -0.01f || newOffset > 0.01f) {
                    mVelocityOffsetY = newOffset;
                }
            } else {
                final float newOffset = x - mLastOffsetX;
                // On a change of direction, restart the velocity and the fling distance
                if (mVelocityOffsetX < -0.01f && newOffset > 0.01f || mVelocityOffsetX > 0.01f && newOffset < -0.01f) {
                    if (mVelocityTracker != null) {
                        mVelocityTracker.clear();
                    }
                    mInitialMotionX = x;
                }
                if (newOffset < -0.01f || newOffset > 0.01f) {
                    mVelocityOffsetX = newOffset;
                }
            }
            if (mIsBeingDragged) {
                // Scroll to follow the motion event
                pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
                needsInvalidate = mVertical ? performDragY(MotionEventCompat.getY(ev, pointerIndex))
                        : performDragX(MotionEventCompat.getX(ev, pointerIndex));
            }
            break;
        }
        case MotionEvent.ACTION_UP:
            if (mIsBeingDragged) {
                final VelocityTracker velocityTracker = mVelocityTracker;
                // The velocity is computed with the page size as the units argument before it is
                // read for the active pointer.
                velocityTracker.computeCurrentVelocity(mVertical ? getHeight() : getWidth());
                final int initialVelocity = (int) (mVertical
                        ? VelocityTrackerCompat.getYVelocity(velocityTracker, mActivePointerId)
                        : VelocityTrackerCompat.getXVelocity(velocityTracker, mActivePointerId));
                // Set before settling so populate keeps the pages around the drag until
                // completeScroll; populate still records the new mCurItem.
                mPopulatePending = true;
                final ItemInfo ii = infoForCurrentScrollPosition();
                final int currentPage = ii.position;
                final float pageOffset;
                final float totalDelta;
                if (mVertical) {
                    final int height = getHeight();
                    final int scrollY = getScrollY();
                    // Fraction of the current page scrolled past its start: height 1000, scrollY
                    // 1300, page offset 1 and scale 1 give 0.3. A page with scale 0.9 or less
                    // counts as 0.
                    pageOffset = ii.scale > 0.9f ? ((scrollY / (float) height) - ii.offset) / ii.scale : 0;
                    // Travel is measured from mInitialMotionY, which a reversal resets, so
                    // determineTargetPage sees only the latest stroke.
                    totalDelta = y - mInitialMotionY;
                } else {
                    final int width = getWidth();
                    final int scrollX = getScrollX();
                    pageOffset = ii.scale > 0.9f ? ((scrollX / (float) width) - ii.offset) / ii.scale : 0;
                    totalDelta = x - mInitialMotionX;
                }
                final int downX = (int) totalDelta;
                int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, downX);
                // always=true forces the settle even when the target equals mCurItem, so a short
                // drag springs back; the velocity shortens the animation.
                setCurrentItemInternal(nextPage == currentPage
                        ? determineTargetPage(currentPage, pageOffset, initialVelocity, downX) : nextPage,
                        true, true, initialVelocity);
                mActivePointerId = INVALID_POINTER;
                mIsBeingDragged = false;
                mIsUnableToDrag = false;

                mVelocityOffsetX = 0;
                mVelocityOffsetY = 0;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                // Both glows are released and a frame is requested while either still fades.
                needsInvalidate = mTopEdge.onRelease() | mBottomEdge.onRelease();
                mScrollStart = -1;
            }
            break;
        // A cancelled drag settles back on the current page with no velocity.
        case MotionEvent.ACTION_CANCEL:
            if (mIsBeingDragged) {
                setCurrentItemInternal(mCurItem, true, true, 0);
                mActivePointerId = INVALID_POINTER;
                mIsBeingDragged = false;
                mIsUnableToDrag = false;

                mVelocityOffsetX = 0;
                mVelocityOffsetY = 0;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                needsInvalidate = mTopEdge.onRelease() | mBottomEdge.onRelease();
            }
            mScrollStart = -1;
            break;
        // A new finger becomes the active pointer, and its position becomes the reference so the
        // page does not jump by the distance between fingers.
        case MotionEventCompat.ACTION_POINTER_DOWN: {
            final int index = MotionEventCompat.getActionIndex(ev);
            if (mVertical) {
                mLastMotionY = MotionEventCompat.getY(ev, index);
            } else {
                mLastMotionX = MotionEventCompat.getX(ev, index);
            }
            mActivePointerId = MotionEventCompat.getPointerId(ev, index);
            break;
        }
        // After a possible hand-over, the reference is reset to the active pointer's position for
        // the same reason.
        case MotionEventCompat.ACTION_POINTER_UP:
            onSecondaryPointerUp(ev);
            if (mVertical) {
                mLastMotionY = MotionEventCompat.getY(ev,
                    MotionEventCompat.findPointerIndex(ev, mActivePointerId));
            } else {
                mLastMotionX = MotionEventCompat.getX(ev,
                    MotionEventCompat.findPointerIndex(ev, mActivePointerId));
            }
            break;
        }
        if (needsInvalidate) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        mLastOffsetX = x;
        mLastOffsetY = y;
        return true;
    }

    /**
     * When the lifting finger is the active one, tracking moves to index 1 if the lifting finger
     * was index 0, otherwise to index 0. The reference point moves to that finger and the velocity
     * tracker is cleared so the fling ignores the other finger's motion.
     */
    public final void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            if (mVertical) {
                mLastMotionY = MotionEventCompat.getY(ev, newPointerIndex);
            } else {
                mLastMotionX = MotionEventCompat.getX(ev, newPointerIndex);
            }
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    /**
     * Applies a horizontal drag step and returns whether a glow needs a redraw. The scroll moves
     * by the reference minus the finger, so a finger moving left scrolls right. The result is
     * clamped to bounds that are normally the pages next to mCurItem, widening to mFirstOffset or
     * mLastOffset at the ends of the adapter; only at those ends does pulling feed the glow. Each
     * step reports progress through updateScrollPosition.
     */
    public final boolean performDragX(float x) {
        boolean needsInvalidate = false;

        final float deltaX = mLastMotionX - x;
        mLastMotionX = x;
        float scrollX = getScrollX() + deltaX;
        final float width = getWidth();

        float leftBound = width * mFirstOffset;
        float rightBound = width * mLastOffset;
        boolean leftAbsolute = true;
        boolean rightAbsolute = true;

        // Only let the drag reach the pages next to the current one
        ItemInfo firstItem = (ItemInfo) items.get(0);
        // The index arithmetic picks the page just before mCurItem only when items has no position
        // gaps between it and the first item.
        if (firstItem.position < mCurItem && items.size() + firstItem.position > mCurItem) {
            firstItem = (ItemInfo) items.get(mCurItem - firstItem.position - 1);
        }
        ItemInfo lastItem = (ItemInfo) androidx.compose.material.TextJoins.fromEnd(items, 1);
        if (lastItem.position > mCurItem && lastItem.position - items.size() < mCurItem) {
            lastItem = (ItemInfo) items.get(mCurItem - ((ItemInfo) items.get(0)).position + 1);
        }
        // A bound that is not the real first page stops the drag without a glow; the glow is kept
        // for position 0.
        if (firstItem.position != 0) {
            leftAbsolute = false;
            leftBound = firstItem.offset * width;
        }
        if (lastItem.position != adapter.getCount() - 1) {
            rightAbsolute = false;
            rightBound = lastItem.offset * width;
        }

        if (scrollX < leftBound) {
            if (leftAbsolute) {
                needsInvalidate = mTopEdge.onPull(Math.abs(leftBound - scrollX) / width);
            }
            scrollX = leftBound;
        } else if (scrollX > rightBound) {
            if (rightAbsolute) {
                needsInvalidate = mBottomEdge.onPull(Math.abs(scrollX - rightBound) / width);
            }
            scrollX = rightBound;
        }
        // Don't lose the rounded component
        mLastMotionX += scrollX - (int) scrollX;
        scrollTo((int) scrollX, getScrollY());
        updateScrollPosition((int) scrollX);
        return needsInvalidate;
    }

    /**
     * Vertical counterpart of performDragX with the same neighbour bounds, glow rule and fraction
     * carry. It returns false without moving when no pages exist.
     */
    public final boolean performDragY(float y) {
        boolean needsInvalidate = false;

        if (items.isEmpty()) { return false; }
        final float deltaY = mLastMotionY - y;
        mLastMotionY = y;
        float scrollY = getScrollY() + deltaY;
        final float height = getHeight();

        float topBound = height * mFirstOffset;
        float bottomBound = height * mLastOffset;
        boolean topAbsolute = true;
        boolean bottomAbsolute = true;

        // Only let the drag reach the pages next to the current one
        ItemInfo firstItem = (ItemInfo) items.get(0);
        if (firstItem.position < mCurItem && items.size() + firstItem.position > mCurItem) {
            firstItem = (ItemInfo) items.get(mCurItem - firstItem.position - 1);
        }
        ItemInfo lastItem = (ItemInfo) androidx.compose.material.TextJoins.fromEnd(items, 1);
        if (lastItem.position > mCurItem && lastItem.position - items.size() < mCurItem) {
            lastItem = (ItemInfo) items.get(mCurItem - ((ItemInfo) items.get(0)).position + 1);
        }
        if (firstItem.position != 0) {
            topAbsolute = false;
            topBound = firstItem.offset * height;
        }
        if (lastItem.position != adapter.getCount() - 1) {
            bottomAbsolute = false;
            bottomBound = lastItem.offset * height;
        }

        if (scrollY < topBound) {
            if (topAbsolute) {
                needsInvalidate = mTopEdge.onPull(Math.abs(topBound - scrollY) / height);
            }
            scrollY = topBound;
        } else if (scrollY > bottomBound) {
            if (bottomAbsolute) {
                needsInvalidate = mBottomEdge.onPull(Math.abs(scrollY - bottomBound) / height);
            }
            scrollY = bottomBound;
        }
        // Don't lose the rounded component
        mLastMotionY += scrollY - (int) scrollY;
        scrollTo(getScrollX(), (int) scrollY);
        updateScrollPosition((int) scrollY);
        return needsInvalidate;
    }

    /**
     * Reports scroll progress to decor views and the listener and returns false when there are no
     * pages. The offset is the fraction past the current page, counting the margin: height 1000,
     * no margin, scroll 1500, page offset 1 and scale 1 give offset 0.5 and 500 pixels. With no
     * items it reports page 0 at offset 0.
     */
    public final boolean updateScrollPosition(int value) {
        if (items.size() == 0) {
            mCalledSuper = false;
            dispatchOnPageScrolled(0, 0.0F, 0);
            // The check ensures dispatchOnPageScrolled ran to its end, where it sets mCalledSuper.
            if (!mCalledSuper) {
                throw new IllegalStateException(
                        "onPageScrolled did not call superclass implementation");
            }
            return false;
        }
        ItemInfo ii = infoForCurrentScrollPosition();
        int height;
        if (mVertical) { height = getHeight(); } else { height = getWidth(); }
        final int marginOffset = mPageMargin;
        final float size = height;
        final int currentPage = ii.position;
        final float offset = ((value / size) - ii.offset) / (ii.scale + marginOffset / size);
        final int offsetPixels = (int) ((height + marginOffset) * offset);
        mCalledSuper = false;
        dispatchOnPageScrolled(currentPage, offset, offsetPixels);
        if (!mCalledSuper) {
            throw new IllegalStateException(
                    "onPageScrolled did not call superclass implementation");
        }
        return true;
    }

    /**
     * Finds the page under the current scroll. During a drag it returns the page for mCurItem, so
     * drag bounds and release calculations stay anchored to it. Otherwise it walks items and
     * returns the first page whose end, margin included, lies past the scroll, or the last page.
     * It returns null when items is empty.
     */
    public final ItemInfo infoForCurrentScrollPosition() {
        int height;
        if (mVertical) {
            height = getHeight();
        } else {
            height = getWidth();
        }
        final int scroll = mVertical ? getScrollY() : getScrollX();
        float lastOffset = 0.0F;
        final float scrollOffset = height > 0 ? (float) scroll / height : 0.0F;
        final float marginOffset = height > 0 ? (float) mPageMargin / height : 0.0F;
        // mScrollStart is non-negative only between a drag start and its release or cancel.
        if (mScrollStart >= 0) {
            for (int i = 0; i < items.size(); i++) {
                ItemInfo ii = (ItemInfo) items.get(i);
                if (mCurItem == ii.position) {
                    return ii;
                }
            }
        }
        int lastPos = -1;
        int i = 0;
        boolean first = true;
        ItemInfo lastItem = null;
        float lastWidth = 0.0F;
        while (true) {
            final int next = i + 1;
            if (-1 == i) {
                i = next;
            }
            if (i >= items.size()) {
                return lastItem;
            }
            ItemInfo ii = (ItemInfo) items.get(i);
            if (!first) {
                final int expectedPos = lastPos + 1;
                // A missing position gets tempItem one page wide right after the previous page,
                // and i is decremented so the real item is examined on the next pass. With pages 0
                // and 2 at offsets 0 and 2, scroll 1.5 returns tempItem as position 1 at offset 1.
                if (ii.position != expectedPos) {
                    // Fill a gap in the cached items with a temporary one
                    ii = tempItem;
                    ii.offset = lastOffset + lastWidth + marginOffset;
                    ii.position = expectedPos;
                    ii.scale = 1.0F;
                    i--;
                }
            }
            lastOffset = ii.offset;
            final float rightBound = ii.scale + lastOffset + marginOffset;
            // Scroll lying before this page's start means the previous page holds it.
            if (!first && !(scrollOffset >= lastOffset)) {
                return lastItem;
            }
            if (scrollOffset < rightBound || i == items.size() - 1) {
                return ii;
            }
            lastPos = ii.position;
            lastWidth = ii.scale;
            first = false;
            i++;
            lastItem = ii;
        }
    }

    /**
     * Only records the requested state; nothing in this class reads it.
     */
    private void setScrollingCacheEnabled(boolean enabled) {
        if (mScrollingCacheEnabled != enabled) {
            mScrollingCacheEnabled = enabled;
        }
    }

    /**
     * Child layout parameters. widthFactor is the page's share of the pager along the active axis,
     * height when vertical despite its name; a value of 0 asks populate to copy the page's scale.
     * needsMeasure marks pages added during layout that onLayout must measure.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public boolean isDecor;
        public boolean needsMeasure;
        public float widthFactor;
        public int gravity;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            widthFactor = 0;
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewPagerVertical.LAYOUT_ATTRS);
            // Without a layout_gravity attribute the gravity is Gravity.TOP; the size-only
            // constructor leaves it 0.
            gravity = typedArray.getInteger(0, Gravity.TOP);
            typedArray.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Applies position changes reported through ImageMessageItem.retryCount. A value of -1 leaves
     * a page alone, -2 destroys it, and any other value becomes its new position. When the window
     * of created pages is short of 2 × limit + 1 and the adapter has more pages, it repopulates
     * even with no changes: limit 1 with 2 items and 5 pages does.
     */
    public final void dataSetChanged() {
        boolean needPopulate = this.items.size() < (this.mOffscreenPageLimit * 2) + 1 && this.items.size() < this.adapter.getCount();
        int newCurrentItem = this.mCurItem;
        for (int i = 0; i < this.items.size(); i++) {
            ItemInfo ii = (ItemInfo) this.items.get(i);
            ImageMessageItem holder = ii.item;
            int newPos = holder != null ? holder.retryCount : -1;
            if (newPos == -1) {
                continue;
            }
            // Removal shifts the list, so i is decremented to visit the item that moved into slot
            // i.
            if (newPos == -2) {
                this.items.remove(i);
                i--;
                this.adapter.destroyItem(this, ii.item);
                if (this.mCurItem == ii.position) {
                    // The selection stays at its index clamped to the new count; mCurItem 4 with 3
                    // pages left becomes 2.
                    newCurrentItem = Math.max(0, Math.min(this.mCurItem, this.adapter.getCount() - 1));
                }
            } else {
                if (ii.position == newPos) {
                    continue;
                }
                // Keeps the selection on the same page when that page moves.
                if (ii.position == this.mCurItem) {
                    newCurrentItem = newPos;
                }
                ii.position = newPos;
            }
            needPopulate = true;
        }
        Collections.sort(this.items, ITEM_COMPARATOR);
        // widthFactor is reset to 0 so populate copies each page's scale again; the jump to
        // newCurrentItem is made without animation before a new layout is requested.
        if (needPopulate) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                if (!lp.isDecor) {
                    lp.widthFactor = 0.0f;
                }
            }
            setCurrentItemInternal(newCurrentItem, false, true, 0);
            requestLayout();
        }
    }

    /**
     * Rebuilds around the current page without changing it.
     */
    public final void populate() {
        populate(this.mCurItem);
    }

    /**
     * Keeps decor children fixed on screen as the pager scrolls, then tells the listener and sets
     * mCalledSuper. Each decor child's target start along the active axis is the padding plus the
     * scroll. Gravity start stacks children after one another, gravity end stacks them before the
     * end padding, and centre places them mid-way. The Gravity masks 0x70 and 7 pick the vertical
     * or horizontal part, with 16, 48 and 80 meaning centre, top and bottom and 1, 3 and 5 meaning
     * centre, left and right.
     */
    public final void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {
        if (this.mDecorChildCount > 0) {
            final int scroll = this.mVertical ? getScrollY() : getScrollX();
            int paddingStart = this.mVertical ? getPaddingTop() : getPaddingLeft();
            int paddingEnd = this.mVertical ? getPaddingBottom() : getPaddingRight();
            final int size = this.mVertical ? getHeight() : getWidth();
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.isDecor) {
                    int childStart = paddingStart;
                    int nextPaddingStart = paddingStart;
                    if (this.mVertical) {
                        int vgrav = lp.gravity & 0x70;
                        if (vgrav == 16) {
                            childStart = Math.max((size - child.getMeasuredHeight()) / 2, paddingStart);
                        } else if (vgrav == 48) {
                            nextPaddingStart = child.getHeight() + paddingStart;
                        } else if (vgrav == 80) {
                            childStart = size - paddingEnd - child.getMeasuredHeight();
                            paddingEnd += child.getMeasuredHeight();
                        }
                        // The child is moved by the difference between the target and its current
                        // top, so repeated calls with the same scroll do nothing.
                        int childOffset = childStart + scroll - child.getTop();
                        if (childOffset != 0) {
                            child.offsetTopAndBottom(childOffset);
                        }
                    } else {
                        int hgrav = lp.gravity & 7;
                        if (hgrav == 1) {
                            childStart = Math.max((size - child.getMeasuredWidth()) / 2, paddingStart);
                        } else if (hgrav == 3) {
                            nextPaddingStart = child.getWidth() + paddingStart;
                        } else if (hgrav == 5) {
                            childStart = size - paddingEnd - child.getMeasuredWidth();
                            paddingEnd += child.getMeasuredWidth();
                        }
                        int childOffset = childStart + scroll - child.getLeft();
                        if (childOffset != 0) {
                            child.offsetLeftAndRight(childOffset);
                        }
                    }
                    paddingStart = nextPaddingStart;
                }
            }
        }
        if (this.mOnPageChangeListener != null) {
            this.mOnPageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
        this.mCalledSuper = true;
    }

    /**
     * Makes newCurrentItem current, creates the pages within the offscreen limit and destroys
     * unselected ones outside it. It then assigns offsets outward from the current page, sets the
     * scroll limits and moves focus onto the current page. mCurItem is updated even when the
     * method returns early for a missing adapter, pending fling or missing window.
     */
    public final void populate(int newCurrentItem) {
        ItemInfo oldCurInfo = null;
        // The old page's info is taken before the switch so offsets between old and new can be
        // rebuilt from it.
        if (this.mCurItem != newCurrentItem) {
            oldCurInfo = infoForPosition(this.mCurItem);
            this.mCurItem = newCurrentItem;
        }
        if (this.adapter == null) {
            return;
        }
        if (this.mPopulatePending) {
            return;
        }
        // Without a window the pages are not built yet; onMeasure and onLayout call populate again
        // later.
        if (getWindowToken() == null) {
            return;
        }
        final int pageLimit = this.mOffscreenPageLimit;
        // Window of positions to keep: with current 5, limit 1 and 10 pages it is 4 to 6, and at
        // the ends it is cut to 0 and N - 1.
        final int startPos = Math.max(0, this.mCurItem - pageLimit);
        final int N = this.adapter.getCount();
        final int endPos = Math.min(N - 1, this.mCurItem + pageLimit);

        // Locate the currently focused item or add it if needed.
        int curIndex;
        // curIndex stops at the first item at or past mCurItem, which is also where a missing
        // current page is inserted.
        ItemInfo curItem = null;
        for (curIndex = 0; curIndex < this.items.size(); curIndex++) {
            final ItemInfo ii = (ItemInfo) this.items.get(curIndex);
            if (ii.position >= this.mCurItem) {
                if (ii.position == this.mCurItem) {
                    curItem = ii;
                }
                break;
            }
        }
        if (curItem == null && N > 0) {
            curItem = addNewItem(this.mCurItem, curIndex);
        }

        if (curItem != null) {
            float extraWidthLeft = 0.0f;
            int itemIndex = curIndex - 1;
            ItemInfo ii = itemIndex >= 0 ? (ItemInfo) this.items.get(itemIndex) : null;
            // Pages are created leftward until at least 2 - scale page widths exist before the
            // current page and the window's start is reached. Past that, unselected existing pages
            // are destroyed and the loop stops at the first missing one.
            final float leftWidthNeeded = 2.0f - curItem.scale;
            for (int pos = this.mCurItem - 1; pos >= 0; pos--) {
                if (extraWidthLeft >= leftWidthNeeded && pos < startPos) {
                    if (ii == null) {
                        break;
                    }
                    if (pos == ii.position && !ii.selected) {
                        this.items.remove(itemIndex);
                        this.adapter.destroyItem(this, ii.item);
                        itemIndex--;
                        curIndex--;
                        ii = itemIndex >= 0 ? (ItemInfo) this.items.get(itemIndex) : null;
                    }
                } else if (ii != null && pos == ii.position) {
                    extraWidthLeft += ii.scale;
                    itemIndex--;
                    ii = itemIndex >= 0 ? (ItemInfo) this.items.get(itemIndex) : null;
                } else {
                    // Inserting before the current page shifts it right, so curIndex is
                    // incremented to keep pointing at it.
                    extraWidthLeft += addNewItem(pos, itemIndex + 1).scale;
                    curIndex++;
                    ii = itemIndex >= 0 ? (ItemInfo) this.items.get(itemIndex) : null;
                }
            }

            // The right side mirrors the left, needing two page widths including the current page,
            // and is skipped when the current page alone already spans two.
            float extraWidthRight = curItem.scale;
            final int nextIndex = curIndex + 1;
            if (extraWidthRight < 2.0f) {
                itemIndex = nextIndex;
                ii = itemIndex < this.items.size() ? (ItemInfo) this.items.get(itemIndex) : null;
                for (int pos = this.mCurItem + 1; pos < N; pos++) {
                    if (extraWidthRight >= 2.0f && pos > endPos) {
                        if (ii == null) {
                            break;
                        }
                        if (pos == ii.position && !ii.selected) {
                            this.items.remove(itemIndex);
                            this.adapter.destroyItem(this, ii.item);
                            ii = itemIndex < this.items.size() ? (ItemInfo) this.items.get(itemIndex) : null;
                        }
                    } else if (ii != null && pos == ii.position) {
                        extraWidthRight += ii.scale;
                        itemIndex++;
                        ii = itemIndex < this.items.size() ? (ItemInfo) this.items.get(itemIndex) : null;
                    } else {
                        extraWidthRight += addNewItem(pos, itemIndex).scale;
                        itemIndex++;
                        ii = itemIndex < this.items.size() ? (ItemInfo) this.items.get(itemIndex) : null;
                    }
                }
            }

            // Calculate the page offsets around the current item
            final int adapterCount = this.adapter.getCount();
            final int width = mVertical ? getHeight() : getWidth();
            final float marginOffset = width > 0 ? ((float) this.mPageMargin) / ((float) width) : 0.0f;
            // After a move, offsets between the old and new page are rebuilt from the old page's
            // offset; a missing position is counted one page wide.
            if (oldCurInfo != null) {
                final int oldCurPosition = oldCurInfo.position;
                if (oldCurPosition < curItem.position) {
                    float offset = oldCurInfo.offset + oldCurInfo.scale + marginOffset;
                    int pos = oldCurPosition + 1;
                    int index = 0;
                    for (; pos <= curItem.position && index < this.items.size(); pos++) {
                        ItemInfo info = (ItemInfo) this.items.get(index);
                        while (pos > info.position && index < this.items.size() - 1) {
                            index++;
                            info = (ItemInfo) this.items.get(index);
                        }
                        while (pos < info.position) {
                            offset += 1.0f + marginOffset;
                            pos++;
                        }
                        info.offset = offset;
                        offset += info.scale + marginOffset;
                    }
                } else if (oldCurPosition > curItem.position) {
                    int index = this.items.size() - 1;
                    float offset = oldCurInfo.offset;
                    int pos = oldCurPosition - 1;
                    for (; pos >= curItem.position && index >= 0; pos--) {
                        ItemInfo info = (ItemInfo) this.items.get(index);
                        while (pos < info.position && index > 0) {
                            index--;
                            info = (ItemInfo) this.items.get(index);
                        }
                        while (pos > info.position) {
                            offset -= 1.0f + marginOffset;
                            pos--;
                        }
                        offset -= info.scale + marginOffset;
                        info.offset = offset;
                    }
                }
            }

            final int itemCount = this.items.size();
            float offset = curItem.offset;
            int pos = curItem.position - 1;
            // Limits start unbounded and are pinned only when the first or last adapter page is
            // created.
            this.mFirstOffset = curItem.position == 0 ? curItem.offset : -3.4028235E+38f;
            this.mLastOffset = curItem.position == adapterCount - 1 ? (offset + curItem.scale) - 1.0f : Float.MAX_VALUE;
            // Offsets step outward from the current page. With no margin, the current page at
            // offset 3 scale 1 puts positions 2 and 4 at 2 and 4, and if 4 is last then
            // mLastOffset becomes 4 + 1 - 1 = 4.
            for (int i = curIndex - 1; i >= 0; i--, pos--) {
                final ItemInfo info = (ItemInfo) this.items.get(i);
                while (pos > info.position) {
                    pos--;
                    offset -= 1.0f + marginOffset;
                }
                offset -= info.scale + marginOffset;
                info.offset = offset;
                if (info.position == 0) {
                    this.mFirstOffset = offset;
                }
            }
            offset = curItem.offset + curItem.scale + marginOffset;
            pos = curItem.position + 1;
            for (int i = nextIndex; i < itemCount; i++, pos++) {
                final ItemInfo info = (ItemInfo) this.items.get(i);
                while (pos < info.position) {
                    pos++;
                    offset += 1.0f + marginOffset;
                }
                if (info.position == adapterCount - 1) {
                    this.mLastOffset = (info.scale + offset) - 1.0f;
                }
                info.offset = offset;
                offset += info.scale + marginOffset;
            }
        }

        // Pages with widthFactor 0, new or reset by dataSetChanged, take their item's scale so the
        // next measure sizes them.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && lp.widthFactor == 0.0f) {
                final ItemInfo ii = infoForChild(child);
                if (ii != null) {
                    lp.widthFactor = ii.scale;
                }
            }
        }

        // If focus sits in a page other than the current one, or focus cannot be traced to a page,
        // it moves to the first current-page child that accepts it.
        if (hasFocus()) {
            View currentFocused = findFocus();
            ItemInfo ii = null;
            if (currentFocused != null) {
                // Find the direct child holding the focused view
                while (true) {
                    final ViewParent parent = currentFocused.getParent();
                    if (parent == this) {
                        ii = infoForChild(currentFocused);
                        break;
                    }
                    if (!(parent instanceof View)) {
                        break;
                    }
                    currentFocused = (View) parent;
                }
            }
            if (ii == null || ii.position != this.mCurItem) {
                for (int i = 0; i < getChildCount(); i++) {
                    final View child = getChildAt(i);
                    final ItemInfo info = infoForChild(child);
                    if (info != null && info.position == this.mCurItem && child.requestFocus(FOCUS_FORWARD)) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Creates the page for position and inserts it into items at index, or appends it when index
     * is out of range. It builds or reuses a gallery layout from the GalleryActivity behind the
     * adapter, binds the list entry for that position to it and adds it as a child. A position
     * outside the adapter's list still yields an ItemInfo of scale 1, but with no item and no
     * view.
     */
    public final ItemInfo addNewItem(int position, int index) {
        ItemInfo ii = new ItemInfo();
        ii.position = position;
        GalleryPagerAdapter pagerAdapter = (GalleryPagerAdapter) this.adapter;
        List pageItems = pagerAdapter.items;
        ImageMessageItem messageView;
        if (pageItems != null && position >= 0 && position < pageItems.size()) {
            GalleryActivity galleryActivity = pagerAdapter.getActivity();
            ArrayList pagedViews = galleryActivity.pagedViews;
            View mainLayout;
            if (pagedViews != null && !pagedViews.isEmpty()) {
                // Reuses the last pooled layout; its tag must hold the ImageMessageItem, and a
                // pooled view without a tag is dropped for a freshly inflated one.
                mainLayout = (View) pagedViews.remove(pagedViews.size() - 1);
                messageView = (ImageMessageItem) mainLayout.getTag();
            } else {
                mainLayout = null;
                messageView = null;
            }
            if (messageView == null) {
                mainLayout = galleryActivity.getLayoutInflater().inflate(Layouts.gallery, null);
                // Both bottom-edge views are sized to the activity's bottom inset before the
                // layout is used.
                UiHelpers.setViewHeight(mainLayout.findViewById(ViewIds.imageBottomEdge), galleryActivity.bottomInset);
                UiHelpers.setViewHeight(mainLayout.findViewById(ViewIds.contactBottomEdge), galleryActivity.bottomInset);
                View container = mainLayout.findViewById(ViewIds.contact_parent);
                if (container instanceof ViewGroup) {
                    View contactView = LayoutInflater.from(galleryActivity.pager.getContext())
                            .inflate(galleryActivity.portrait ? Layouts.history_gallery_portrait : Layouts.history_gallery_landscape, null);
                    ContactRowBinder.configureNameViews(mainLayout);
                    ((ViewGroup) container).addView(contactView, -1, -2);
                }
                messageView = new ImageMessageItem(pagerAdapter, IntentUtils.getContactSettings(galleryActivity),
                        (ConfigHub) galleryActivity.configProvider.get(),
                        (AccountSupplier) galleryActivity.settingsProvider.get(),
                        (ContactNameFormatter) galleryActivity.ttsActive.get(),
                        (SignInManager) galleryActivity.signInManager.get());
                // The tag links the view to its ImageMessageItem; infoForChild relies on it to
                // find the page's ItemInfo.
                mainLayout.setTag(messageView);
                View buttons = mainLayout.findViewById(ViewIds.buttons);
                MaterialButton accept = (MaterialButton) buttons.findViewById(ViewIds.approve);
                MaterialButton decline = (MaterialButton) buttons.findViewById(ViewIds.decline);
                StatusColor statusColor = StatusColor.WHITE;
                accept.setIcon(com.google.android.material.sidesheet.a_2.q("ic_accept", statusColor, 0, 0, true));
                decline.setIcon(com.google.android.material.sidesheet.a_2.q("ic_cancel", statusColor, 0, 0, true));
                accept.setOnClickListener(galleryActivity);
                decline.setOnClickListener(galleryActivity);
                mainLayout.findViewById(ViewIds.menu).setOnClickListener(galleryActivity);
            }
            // A pooled layout's second child is made visible with its animation cleared, so it
            // shows normally when reused.
            ViewGroup mainFrame = (SlidingFrameLayout) mainLayout;
            if (1 < mainFrame.getChildCount()) {
                View layout = mainFrame.getChildAt(1);
                if (layout != null) {
                    layout.clearAnimation();
                    layout.setAnimation(null);
                    layout.setVisibility(View.VISIBLE);
                }
            }
            GalleryImageView imageView = (GalleryImageView) mainLayout.findViewById(ViewIds.info_icon);
            messageView.viewRef = new WeakReference<>(mainLayout);
            // retryCount holds the page position; infoForChild matches on it, and dataSetChanged
            // reads it as the page's new position.
            messageView.retryCount = position;
            imageView.reset();
            // Pages are shown in reverse order of the adapter's list
            Object o = pageItems.get(pageItems.size() - position - 1);
            imageView.setEvents(galleryActivity);
            if (o != null) {
                // The page showing in the activity's pager decides which page loads the large
                // image.
                int currentItem = galleryActivity.pager.getCurrentItem();
                if (o instanceof CacheEntry) {
                    MessageStore messageStore = (MessageStore) galleryActivity.imageLoaderProvider.get();
                    if (messageStore != null) {
                        CacheEntry entry = (CacheEntry) o;
                        messageView.message = entry;
                        messageView.inboxItem = null;
                        messageView.bindView(mainLayout);
                        String thumbName = entry.itemId;
                        if (thumbName == null) {
                            thumbName = "";
                        }
                        // The current page marks the entry read, becomes the activity's current
                        // page and loads the large image from the cache or through the store. It
                        // then updates the history visibility, starts a prefetch and is made
                        // active.
                        if (position == currentItem) {
                            messageStore.markItemRead(entry);
                            galleryActivity.currentPage = (SlidingFrameLayout) mainLayout;
                            imageView.updateImage(thumbName, true);
                            if (!imageView.isLargeLoaded(thumbName, true)) {
                                ResourceNode thumb = galleryActivity.thumbnailCache.find(thumbName, true);
                                if (thumb != null) {
                                    imageView.setImage(thumbName, true, thumb);
                                    thumb.getParent();
                                } else {
                                    messageStore.loadImage(entry, imageView, true, true);
                                }
                            }
                            galleryActivity.setHistoryVisible(imageView.hasLoadedImage(thumbName));
                            galleryActivity.prefetchImage(mainLayout, imageView, entry, messageStore);
                            imageView.setActive(true);
                            messageView.expanded2 = true;
                        } else {
                            imageView.updateImage(thumbName, false);
                        }
                        // Every page, current or not, also shows the small image, from the cache
                        // when found and otherwise loaded through the store.
                        ResourceNode found = galleryActivity.thumbnailCache.find(thumbName, false);
                        if (found != null) {
                            imageView.setImage(thumbName, false, found);
                            found.getParent();
                        } else {
                            messageStore.loadImage(entry, imageView, false, true);
                        }
                        messageView.selected2 = true;
                    } else {
                        messageView.message = null;
                        messageView.inboxItem = null;
                        messageView.bindView(mainLayout);
                    }
                } else if (o == galleryActivity.recent) {
                    HistoryStore recents = (HistoryStore) galleryActivity.recentsProvider.get();
                    ChatMessage chatMessage = (ChatMessage) o;
                    messageView.message = null;
                    messageView.inboxItem = chatMessage;
                    messageView.bindView(mainLayout);
                    String recentKey = galleryActivity.recent.getId();
                    KeyedList thumbnailCache = galleryActivity.thumbnailCache;
                    if (position == currentItem) {
                        galleryActivity.currentPage = (SlidingFrameLayout) mainLayout;
                        imageView.updateImage(recentKey, true);
                        if (!imageView.isLargeLoaded(recentKey, true)) {
                            ResourceNode thumb = thumbnailCache.find(recentKey, true);
                            if (thumb != null) {
                                imageView.setImage(recentKey, true, thumb);
                                thumb.getParent();
                            } else {
                                recents.restore(chatMessage, imageView, null, true);
                            }
                        }
                        galleryActivity.setHistoryVisible(imageView.hasLoadedImage(recentKey));
                        imageView.setActive(true);
                        messageView.expanded2 = true;
                    } else {
                        imageView.updateImage(recentKey, false);
                    }
                    ResourceNode found = thumbnailCache.find(recentKey, false);
                    if (found != null) {
                        imageView.setImage(recentKey, false, found);
                        found.getParent();
                    } else {
                        recents.restore(chatMessage, imageView, null, false);
                    }
                    messageView.selected2 = true;
                } else {
                    messageView.message = null;
                    messageView.inboxItem = null;
                    messageView.bindView(mainLayout);
                }
            } else {
                messageView.message = null;
                messageView.inboxItem = null;
                messageView.bindView(mainLayout);
            }
            // Null params fail checkLayoutParams, so addView gives the page default parameters
            // with widthFactor 0, which populate fills from the scale.
            addView(mainLayout, -1, null);
        } else {
            messageView = null;
        }
        ii.item = messageView;
        ii.scale = 1.0F;
        // An index equal to the list size is appended, same as insertion at the end.
        if (index >= 0 && index < this.items.size()) {
            this.items.add(index, ii);
        } else {
            this.items.add(ii);
        }
        return ii;
    }

    /**
     * Saved pager state: the current position and an adapter state, written after the superclass
     * state.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
        public int position;
        public Parcelable adapterState;

        @Override
        public final String toString() {
            return androidx.compose.material.TextJoins.finish(new StringBuilder("FragmentPager.SavedState{")
                    .append(Integer.toHexString(System.identityHashCode(this))).append(" position="), position, "}");
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            // Fields follow the superclass state in the parcel, position before adapter state, so
            // a reader must take them in that order.
            super.writeToParcel(out, flags);
            out.writeInt(this.position);
            out.writeParcelable(this.adapterState, flags);
        }

        public SavedState(Parcel in) {
            super(in);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (this.adapter == null) {
            this.mRestoredCurrentItem = ss.position;
            this.mRestoredAdapterState = ss.adapterState;
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = this.mCurItem;
        if (this.adapter != null) {
            ss.adapterState = null;
        }
        return ss;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mVertical) {
            if (h != oldh) {
                int margin = mPageMargin;
                recomputeScrollY(h, oldh, margin, margin);
            }
        } else if (w != oldw) {
            int margin = this.mPageMargin;
            recomputeScrollX(w, oldw, margin, margin);
        }
    }

    /**
     * Keeps the same page in view after a height or margin change by scaling the scroll: 2000 px
     * at old height 1000 with no margin becomes 1600 at 800. A running animation is restarted from
     * the new position for its remaining time. With no old height or no pages, the pager jumps to
     * the current page's offset, capped by mLastOffset.
     */
    public final void recomputeScrollY(int height, int oldHeight, int margin, int oldMargin) {
        if (oldHeight > 0 && !this.items.isEmpty()) {
            final int scrollPos = (int) ((float) getScrollY() / (oldHeight + oldMargin) * (margin + height));
            scrollTo(getScrollX(), scrollPos);
            if (!mScroller.isFinished()) {
                final int newDuration = this.mScroller.getDuration() - this.mScroller.timePassed();
                ItemInfo targetInfo = infoForPosition(this.mCurItem);
                this.mScroller.startScroll(0, scrollPos, 0, (int) (targetInfo.offset * height), newDuration);
            }
        } else {
            ItemInfo ii = infoForPosition(this.mCurItem);
            int scrollOffset = (int) ((ii != null ? Math.min(ii.offset, mLastOffset) : 0.0f) * height);
            if (scrollOffset != getScrollY()) {
                completeScroll();
                scrollTo(getScrollX(), scrollOffset);
            }
        }
    }

    /**
     * Horizontal counterpart of recomputeScrollY, scaling scroll X by the new width plus margin
     * over the old.
     */
    public final void recomputeScrollX(int width, int oldWidth, int margin, int oldMargin) {
        if (oldWidth > 0 && !this.items.isEmpty()) {
            final int scrollPos = (int) ((float) getScrollX() / (oldWidth + oldMargin) * (margin + width));
            scrollTo(scrollPos, getScrollY());
            if (!mScroller.isFinished()) {
                final int newDuration = this.mScroller.getDuration() - this.mScroller.timePassed();
                ItemInfo targetInfo = infoForPosition(this.mCurItem);
                this.mScroller.startScroll(scrollPos, 0, (int) (targetInfo.offset * width), 0, newDuration);
            }
        } else {
            ItemInfo ii = infoForPosition(this.mCurItem);
            int scrollOffset = (int) ((ii != null ? Math.min(ii.offset, mLastOffset) : 0.0f) * width);
            if (scrollOffset != getScrollX()) {
                completeScroll();
                scrollTo(scrollOffset, getScrollY());
            }
        }
    }

    /**
     * Linear search; returns null for a position that has no created page.
     */
    public final ItemInfo infoForPosition(int position) {
        for (int i = 0; i < this.items.size(); i++) {
            ItemInfo ii = (ItemInfo) this.items.get(i);
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Matches by position, not by view identity: a child whose ImageMessageItem tag has the same
     * retryCount as an item's holder belongs to that item. Children without such a tag, such as
     * decor views, return null.
     */
    public final ItemInfo infoForChild(View child) {
        for (int i = 0; i < this.items.size(); i++) {
            ItemInfo ii = (ItemInfo) this.items.get(i);
            ImageMessageItem holder = ii.item;
            if (child != null && holder != null) {
                Object tag = child.getTag();
                if ((tag instanceof ImageMessageItem) && ((ImageMessageItem) tag).retryCount == holder.retryCount) {
                    return ii;
                }
            }
        }
        return null;
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return (p instanceof LayoutParams) && super.checkLayoutParams(p);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int measuredWidth = getMeasuredWidth();
        this.mEdgeSize = Math.min(measuredWidth / 10, this.mDefaultGutterSize);
        int childWidthSize = (measuredWidth - getPaddingLeft()) - getPaddingRight();
        int childHeightSize = (getMeasuredHeight() - getPaddingTop()) - getPaddingBottom();
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp != null && lp.isDecor) {
                    int hgrav = lp.gravity & 7;
                    int vgrav = lp.gravity & 0x70;
                    // Gravity 48 or 80 puts a decor on the top or bottom, taking height; 3 or 5
                    // puts it on the left or right, taking width.
                    boolean consumeVertical = vgrav == 48 || vgrav == 80;
                    boolean consumeHorizontal = hgrav == 3 || hgrav == 5;
                    int widthMode = MeasureSpec.AT_MOST;
                    int wrapHeightMode;
                    if (consumeVertical) {
                        wrapHeightMode = MeasureSpec.AT_MOST;
                        widthMode = MeasureSpec.EXACTLY;
                    } else {
                        wrapHeightMode = consumeHorizontal ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
                    }
                    int heightMode = MeasureSpec.EXACTLY;
                    int widthSize = lp.width;
                    // WRAP_CONTENT is -2 and MATCH_PARENT is -1; either way the size offered is
                    // the remaining page space, and only an explicit size or MATCH_PARENT makes it
                    // EXACTLY.
                    if (widthSize != -2) {
                        if (widthSize == -1) {
                            widthSize = childWidthSize;
                        }
                        widthMode = MeasureSpec.EXACTLY;
                    } else {
                        widthSize = childWidthSize;
                    }
                    int heightSize = lp.height;
                    if (heightSize != -2) {
                        if (heightSize == -1) {
                            heightSize = childHeightSize;
                        }
                    } else {
                        heightSize = childHeightSize;
                        heightMode = wrapHeightMode;
                    }
                    child.measure(MeasureSpec.makeMeasureSpec(widthSize, widthMode), MeasureSpec.makeMeasureSpec(heightSize, heightMode));
                    if (consumeVertical) {
                        childHeightSize -= child.getMeasuredHeight();
                    } else if (consumeHorizontal) {
                        childWidthSize -= child.getMeasuredWidth();
                    }
                }
            }
        }
        this.mChildWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        this.mChildHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        this.mInLayout = true;
        populate();
        this.mInLayout = false;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                if (this.mVertical) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    if (lp == null || !lp.isDecor) {
                        // Vertical pages take widthFactor of the height; a factor of 1 on 900 px
                        // gives 900.
                        child.measure(this.mChildWidthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (((float) childHeightSize) * lp.widthFactor), MeasureSpec.EXACTLY));
                    }
                } else {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    if (lp == null || !lp.isDecor) {
                        child.measure(MeasureSpec.makeMeasureSpec((int) (((float) childWidthSize) * lp.widthFactor), MeasureSpec.EXACTLY), this.mChildHeightMeasureSpec);
                    }
                }
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        this.mInLayout = true;
        populate();
        this.mInLayout = false;
        int count = getChildCount();
        int width = r - l;
        int height = b - t;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int scrollX = this.mVertical ? 0 : getScrollX();
        int scrollY = this.mVertical ? getScrollY() : 0;
        int decorCount = 0;

        // First pass - decor views.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.isDecor) {
                    int hgrav = lp.gravity & 7;
                    int vgrav = lp.gravity & 0x70;
                    int childLeft = paddingLeft;
                    int nextLeft = paddingLeft;
                    if (hgrav == 1) {
                        childLeft = Math.max((width - child.getMeasuredWidth()) / 2, paddingLeft);
                    } else if (hgrav == 3) {
                        nextLeft = child.getMeasuredWidth() + paddingLeft;
                    } else if (hgrav == 5) {
                        childLeft = (width - paddingRight) - child.getMeasuredWidth();
                        paddingRight += child.getMeasuredWidth();
                    }
                    int childTop = paddingTop;
                    int nextTop = paddingTop;
                    if (vgrav == 16) {
                        childTop = Math.max((height - child.getMeasuredHeight()) / 2, paddingTop);
                    } else if (vgrav == 48) {
                        nextTop = child.getMeasuredHeight() + paddingTop;
                    } else if (vgrav == 80) {
                        childTop = (height - paddingBottom) - child.getMeasuredHeight();
                        paddingBottom += child.getMeasuredHeight();
                    }
                    // Adding the scroll keeps decor stationary on screen while the content under
                    // it moves.
                    childLeft += scrollX;
                    childTop += scrollY;
                    child.layout(childLeft, childTop, child.getMeasuredWidth() + childLeft, child.getMeasuredHeight() + childTop);
                    decorCount++;
                    paddingLeft = nextLeft;
                    paddingTop = nextTop;
                }
            }
        }

        // Page views. Do this once we have the right padding offsets from above.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (!lp.isDecor) {
                    ItemInfo ii = infoForChild(child);
                    if (ii != null) {
                        // With width 1000 and offset 2, a horizontal page starts 2000 px along,
                        // past the padding.
                        int loff = this.mVertical ? 0 : (int) (width * ii.offset);
                        int toff = this.mVertical ? (int) (height * ii.offset) : 0;
                        int childLeft = paddingLeft + loff;
                        int childTop = paddingTop + toff;
                        if (lp.needsMeasure) {
                            // This was added during layout and needs measurement.
                            lp.needsMeasure = false;
                            int widthSpec = MeasureSpec.makeMeasureSpec((int) ((width - paddingLeft - paddingRight)
                                    * (this.mVertical ? 1.0f : lp.widthFactor)), MeasureSpec.EXACTLY);
                            float heightSize = height - paddingTop - paddingBottom;
                            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(
                                    (int) (heightSize * (this.mVertical ? lp.widthFactor : 1.0f)), MeasureSpec.EXACTLY));
                        }
                        child.layout(childLeft, childTop, child.getMeasuredWidth() + childLeft, child.getMeasuredHeight() + childTop);
                    }
                }
            }
        }
        this.mTopPageBounds = paddingTop;
        this.mBottomPageBounds = height - paddingBottom;
        this.mLeftPageBounds = paddingLeft;
        this.mRightPageBounds = width - paddingRight;
        this.mDecorChildCount = decorCount;
        this.mFirstLayout = false;
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!checkLayoutParams(params)) {
            params = generateDefaultLayoutParams();
        }
        LayoutParams lp = (LayoutParams) params;
        lp.isDecor |= child instanceof PagerDecor;
        if (mInLayout) {
            if (!lp.isDecor) {
                lp.needsMeasure = true;
                addViewInLayout(child, index, params);
                return;
            }
            throw new IllegalStateException("Cannot add pager decor view during layout");
        }
        super.addView(child, index, params);
    }

    @Override
    public final boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        int index;
        int lastItem;
        int increment;
        int count = getChildCount();
        if ((direction & FOCUS_FORWARD) != 0) {
            index = 0;
            increment = 1;
            lastItem = count;
        } else {
            index = count - 1;
            increment = -1;
            lastItem = -1;
        }
        while (index != lastItem) {
            View child = getChildAt(index);
            if (child.getVisibility() == View.VISIBLE) {
                ItemInfo ii = infoForChild(child);
                if (ii != null && ii.position == this.mCurItem && child.requestFocus(direction, previouslyFocusedRect)) {
                    return true;
                }
            }
            index += increment;
        }
        return false;
    }

    @Override
    public final void addTouchables(ArrayList<View> views) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                ItemInfo ii = infoForChild(child);
                if (ii != null && ii.position == this.mCurItem) {
                    child.addTouchables(views);
                }
            }
        }
    }

    @Override
    public final void addFocusables(ArrayList<View> views, int direction) {
        int focusableCount = views.size();
        int descendantFocusability = getDescendantFocusability();
        if (descendantFocusability != FOCUS_BLOCK_DESCENDANTS) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    ItemInfo ii = infoForChild(child);
                    if (ii != null && ii.position == this.mCurItem) {
                        child.addFocusables(views, direction);
                    }
                }
            }
        }
        if (descendantFocusability == FOCUS_AFTER_DESCENDANTS && focusableCount != views.size()) {
            return;
        }
        if (isFocusable()) {
            views.add(this);
        }
    }

    /**
     * Changes the gap between pages and rescales the scroll at the same size with the new margin:
     * scroll 1000 on a 1000 px page going from margin 0 to 20 becomes 1020. The new margin takes
     * effect in offsets after the requested layout.
     */
    public void setPageMargin(int marginPixels) {
        int oldMargin = this.mPageMargin;
        this.mPageMargin = marginPixels;
        if (mVertical) {
            int height = getHeight();
            recomputeScrollY(height, height, marginPixels, oldMargin);
        } else {
            int width = getWidth();
            recomputeScrollX(width, width, marginPixels, oldMargin);
        }
        requestLayout();
    }

    public int getPageMargin() {
        return this.mPageMargin;
    }

    /**
     * Refreshes drawable state so a stateful drawable matches the view; setting null also makes
     * the view skip its own drawing.
     */
    public void setPageMarginDrawable(Drawable d) {
        this.mPageMarginDrawable = d;
        if (d != null) {
            refreshDrawableState();
        }
        setWillNotDraw(d == null);
        invalidate();
    }

    public void setPageMarginDrawable(int resId) {
        setPageMarginDrawable(getContext().getResources().getDrawable(resId));
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == this.mPageMarginDrawable;
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable d = this.mPageMarginDrawable;
        if (d != null && d.isStateful()) {
            d.setState(getDrawableState());
        }
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        LayoutParams lp = new LayoutParams(-1, -1);
        lp.widthFactor = 0.0f;
        return lp;
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    /**
     * Told when setAdapter installs a different adapter object, with the replaced one first.
     */
    public interface OnAdapterChangeListener {
        void onAdapterChanged(PagerAdapter2 oldAdapter, PagerAdapter2 newAdapter);
    }

    /**
     * onPageScrollStateChanged fires on each state transition, onPageScrolled on every scroll
     * update through updateScrollPosition, and onPageSelected when a move to a different page
     * begins.
     */
    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    /**
     * Marker interface: a child implementing it is treated as decor by addView.
     */
    public interface PagerDecor {
    }

}
