/*
 * A ListView that adds overscroll space through padded header and footer layouts, forwards scroll
 * events to a list of listeners, and can keep the last row in view across layouts. It also drives
 * visibility checks for the LinearLayoutEx rows held in attachedLayouts. It exposes override
 * values for the selected position and id, and reads and writes AdapterView's pending selection by
 * reflection. Overscroll padding goes through setTopOverscroll and setBottomOverscroll and only
 * applies while overscroll is on. The header and footer themselves are created or removed in
 * setAdapter.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.ui.AttrIds;

public class ListViewEx extends ListView implements AbsListView.OnScrollListener {

	// # Свойства

	// -- Last item is always visible

	public boolean keepLastItemVisible;

	// -- Last item visible before the layout
	public boolean lastItemVisible;

	/**
	 * Converts the list's last visible position into an index of the adapter returned by
	 * ListViewAdapters.getListAdapter. It gives -1 when there is no adapter, no item or no visible
	 * row.
	 */
	public int getLastVisibleItemPosition() {
		ListAdapter adapter = ListViewAdapters.getListAdapter(this);
		if (adapter == null)
			return -1;
		int count = adapter.getCount();
		if (count < 1)
			return -1;
		int position = this.getLastVisiblePosition();
		if (position < 0)
			return -1;
		// Header rows are subtracted and the result is clamped to the item range. Example: with 1
		// header and 10 items, a last visible list position of 11 (a footer) becomes 10 and is
		// clamped to 9.
		position -= this.getHeaderViewsCount();
		if (position < 0)
			position = 0;
		if (position >= count)
			position = count - 1;
		return position;
	}

	// -- Attached layouts
	
	public HashSet attachedLayouts;
	
	/**
	 * Each registered row rechecks whether its centre is on screen; rows add and remove themselves
	 * through updateListRegistration.
	 */
	public final void notifyLinearLayouts() {
		if (attachedLayouts == null)
			return;
		for (Iterator iter = attachedLayouts.iterator(); iter.hasNext();)
			((LinearLayoutEx)iter.next()).updateVisibility();
	}

	// -- Scroll listener
	
	public final ArrayList scrollListeners = new ArrayList();
	/**
	 * Calls from outside have no effect. The list registers itself with the base class on attach
	 * and forwards each callback to scrollListeners.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
	}

	// -- Overscroll
	
	public LinearLayout headerLayout;
	public LinearLayout footerLayout;
	/**
	 * When false, the overscroll setters do nothing and setAdapter adds no header or footer.
	 */
	public boolean overscroll;
	/**
	 * The base values are the default padding; topOverscroll and bottomOverscroll are explicit
	 * heights that take precedence when non-zero.
	 */
	public int baseTopOverscroll;
	public int baseBottomOverscroll;
	public int topOverscroll;
	public int bottomOverscroll;
	public boolean topOverscrollEnabled = true;
	public boolean bottomOverscrollEnabled = true;
	/**
	 * Children of a removed header layout are kept here and added to the next header that
	 * setAdapter creates.
	 */
	public final ArrayList pendingHeaderViews = new ArrayList();
	/**
	 * A non-zero explicit height wins. Otherwise the base value applies if it is enabled, else 0.
	 * Example: topOverscroll 0, base 48, enabled gives 48.
	 */
	private int getTopOverscrollHeight() {
		int h = topOverscroll;
		if (topOverscroll == 0)
			h = topOverscrollEnabled ? baseTopOverscroll : 0;
		return h;
	}
	private int getBottomOverscrollHeight() {
		int h = bottomOverscroll;
		if (bottomOverscroll == 0)
			h = bottomOverscrollEnabled ? baseBottomOverscroll : 0;
		return h;
	}
	public void setOverscroll(boolean value) {
		overscroll = value;
	}
	public void setBaseTopOverscroll(int value) {
		// Negative values are raised to 0. The height of -1 keeps the current explicit height.
		setTopOverscroll(Math.max(value, 0), -1, topOverscrollEnabled);
	}
	public void setEnableBaseTopOverscroll(boolean value) {
		// A value and height of -1 keep the current ones, so only the enabled flag changes.
		setTopOverscroll(-1, -1, value);
	}
	public void setOverscrollTop(int value) {
		// The change is queued with post, so it runs later on the UI thread rather than during the
		// current call.
		post(new OverscrollRunnable(this, value, 3));
	}
	/**
	 * Any argument below zero means "keep the current value". A call that changes nothing returns
	 * before touching the padding.
	 */
	public final void setTopOverscroll(int value, int height, boolean enabled) {
		if (!overscroll)
			return;
		if (value < 0)
			value = baseTopOverscroll;
		if (height < 0)
			height = topOverscroll;
		if ((baseTopOverscroll == value) && (topOverscrollEnabled == enabled) && (topOverscroll == height))
			return;
		baseTopOverscroll = value;
		topOverscrollEnabled = enabled;
		topOverscroll = height;
		if (headerLayout == null)
			return;
		// The space is bottom padding on the header layout, so it appears below any header
		// children.
		headerLayout.setPadding(0, 0, 0, getTopOverscrollHeight());
	}
	public void setBaseBottomOverscroll(int value) {
		setBottomOverscroll(Math.max(value, 0), -1, bottomOverscrollEnabled);
	}
	public void setEnableBaseBottomOverscroll(boolean value) {
		setBottomOverscroll(-1, -1, value);
	}
	public void setOverscrollBottom(int value) {
		post(new OverscrollRunnable(this, value, 4));
	}
	public int getOverscrollBottom() {
		return bottomOverscroll;
	}
	/**
	 * Works the same way as setTopOverscroll, except the space is top padding on the footer
	 * layout, above any footer children.
	 */
	public final void setBottomOverscroll(int value, int height, boolean enabled) {
		if (!overscroll)
			return;
		if (value < 0)
			value = baseBottomOverscroll;
		if (height < 0)
			height = bottomOverscroll;
		if ((baseBottomOverscroll == value) && (bottomOverscrollEnabled == enabled) && (bottomOverscroll == height))
			return;
		baseBottomOverscroll = value;
		bottomOverscrollEnabled = enabled;
		bottomOverscroll = height;
		if (footerLayout == null)
			return;
		footerLayout.setPadding(0, getBottomOverscrollHeight(), 0, 0);
	}
	

	// -- Cheater selected position
	
	public int cheaterSelectedPosition = -1;
	/**
	 * -1 means no override, so the base selection is returned.
	 */
	@Override
	public int getSelectedItemPosition() {
		return (cheaterSelectedPosition == -1) ? super.getSelectedItemPosition() : cheaterSelectedPosition;
	}
	public void setCheaterSelectedItemPosition(int position) {
		cheaterSelectedPosition = position;
	}

	// -- Cheater selected id
	
	public long cheaterSelectedItemId = Long.MIN_VALUE;
	/**
	 * Long.MIN_VALUE means no override.
	 */
	@Override
	public long getSelectedItemId() {
		return (cheaterSelectedItemId == Long.MIN_VALUE) ? super.getSelectedItemId() : cheaterSelectedItemId;
	}
	public void setCheaterSelectedItemId(long id) {
		cheaterSelectedItemId = id;
	}
	
	// -- Pending selection

	/**
	 * AdapterView's next selected position and row id, which the next layout selects. -1 and
	 * Long.MIN_VALUE mean none, so a caller that sets them there keeps an older pending selection
	 * from overriding the state it restores.
	 */
	public int getPendingSelectedPosition() {
		Object value = adapterViewField("mNextSelectedPosition", null);
		return value instanceof Integer ? (Integer) value : INVALID_POSITION;
	}
	public void setPendingSelectedPosition(int position) {
		adapterViewField("mNextSelectedPosition", position);
	}
	public long getPendingSelectedId() {
		Object value = adapterViewField("mNextSelectedRowId", null);
		return value instanceof Long ? (Long) value : INVALID_ROW_ID;
	}
	public void setPendingSelectedId(long id) {
		adapterViewField("mNextSelectedRowId", id);
	}
	/** Reads the AdapterView field, or writes it when value is not null; null when it can't be reached. */
	private Object adapterViewField(String name, Object value) {
		try {
			// The fields are declared on AdapterView itself, so the lookup uses that class rather
			// than this subclass.
			java.lang.reflect.Field field = android.widget.AdapterView.class.getDeclaredField(name);
			field.setAccessible(true);
			if (value != null)
				field.set(this, value);
			return field.get(this);
		} catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
	}

	/**
	 * -1 means no position has been saved.
	 */
	public int savedPosition = -1;
	/** The top of the first visible row when savedPosition was taken, for setSelectionFromTop. */
	public int savedTop = 0;

	// -- Top foreground drawable
	
	public Drawable topForegroundDrawable;
	public int topForegroundHeight;

	public ListViewEx(Context context) {
		super(context, null);
		readAttributes(context, null, 0);
	}

	public ListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
 		readAttributes(context, attrs, 0);
	}

	public ListViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs, defStyle);
	}

	@Override
	public final void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
		// Scroll bar is turned off while the child is attached
		setVerticalScrollBarEnabled(false);
		super.attachViewToParent(child, index, params);
		setVerticalScrollBarEnabled(true);
	}
	
	public final void selectPosition(int position) {
		// Header rows are added to the position; a negative result, which means no adapter, is
		// ignored.
		int pos = toAdapterPosition(position, true);
		if (pos < 0)
			return;
		setSelection(pos);
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The check uses the state before layout: whether the first visible position plus the
        // child count equals count - 1. Example: first 5, 4 children, 10 rows gives 9 == 9, so
        // true. An empty list counts as true.
        if (keepLastItemVisible) {
        	if (getCount() < 1)
        		lastItemVisible = true;
        	else {
        		int pos = getFirstVisiblePosition();
        		lastItemVisible = (pos + getChildCount() == getCount() - 1);
        	}
        } else
        	lastItemVisible = false;
		// An exception during layout is swallowed, and the keep-last step is then skipped.
		try {
			super.onLayout(changed, l, t, r, b);
		} catch (Throwable ex) {
			return;
		}
        // If the last row was in view but the list is now scrolled, it selects the last row and
        // lays out again so the row is back in view.
        if (keepLastItemVisible && lastItemVisible)
        	if (getScrollY() > 0) {
        		setSelection(getCount() - 1);
        		try {
        			super.onLayout(changed, l, t, r, b);
        		} catch (Throwable ex) {
        		}
        	}
	}

	@Override
	public final void onSizeChanged(int w, int h, int ow, int oh) {
        // Takes the same snapshot as onLayout so a resize keeps the last row's state, then lets
        // the rows recheck their visibility at the new size.
        if (keepLastItemVisible) {
        	if (getCount() < 1)
        		lastItemVisible = true;
        	else {
        		int pos = getFirstVisiblePosition();
        		lastItemVisible = (pos + getChildCount() == getCount() - 1);
        	}
        } else
        	lastItemVisible = false;
		super.onSizeChanged(w, h, ow, oh);
		notifyLinearLayouts();
    }
	
	@Override
	public final void onScrollChanged(int l, int t, int ol, int ot) {
		super.onScrollChanged(l, t, ol, ot);
		notifyLinearLayouts();
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Hiding or showing the list changes what each row's check returns, because a list that is
		// not VISIBLE makes every row hidden.
		notifyLinearLayouts();
	}
	
	public final void readAttributes(Context context, AttributeSet attrs, int defStyle) {
		// overscroll and both base heights default to false and 0. The foreground strip needs both
		// a drawable and a positive height.
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ListViewEx, defStyle, 0);
		overscroll = a.getBoolean(AttrIds.ListViewEx_overscroll, false);
 		baseTopOverscroll = a.getDimensionPixelSize(AttrIds.ListViewEx_baseTopOverscroll, 0);
		baseBottomOverscroll = a.getDimensionPixelSize(AttrIds.ListViewEx_baseBottomOverscroll, 0);
		topForegroundDrawable = a.getDrawable(AttrIds.ListViewEx_listViewExTopForegroundDrawable);
		topForegroundHeight = a.getDimensionPixelSize(AttrIds.ListViewEx_listViewExTopForegroundHeight, 0);
		a.recycle();
	}

    @Override
    public final void onAttachedToWindow() {
    	super.onAttachedToWindow();
        // The list is its own base scroll listener only while attached, which is how
        // scrollListeners get their callbacks.
        super.setOnScrollListener(this);
    }
    
    @Override
    public final void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	// Registered rows are forgotten on detach; each row joins again from its own attach or
    	// draw.
    	if (attachedLayouts != null) {
    		attachedLayouts.clear();
    		attachedLayouts = null;
    	}
        super.setOnScrollListener(null);
    }

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The listeners are called in the order they were added.
        for (Iterator iter = scrollListeners.iterator(); iter.hasNext();)  {
            OnScrollListener listener = (OnScrollListener)iter.next();
            listener.onScrollStateChanged(view, scrollState);
        }
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (Iterator iter = scrollListeners.iterator(); iter.hasNext();) {
            OnScrollListener listener = (OnScrollListener)iter.next();
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (overscroll) {
			if (adapter != null) {
				// The header and footer are created at most once while an adapter is set. They are
				// added through addHeaderView and addFooterView, both before super.setAdapter, and
				// are not selectable.
				if ((headerLayout == null) && (headerLayout == null)) {
					headerLayout = new LinearLayout(getContext());
					headerLayout.setOrientation(LinearLayout.VERTICAL);
					headerLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					headerLayout.setPadding(0, 0, 0, getTopOverscrollHeight());
					for (Iterator iter = pendingHeaderViews.iterator(); iter.hasNext();)
						headerLayout.addView((View)iter.next());
					pendingHeaderViews.clear();
					addHeaderView(headerLayout, null, false);
				}
				if ((footerLayout == null) && (footerLayout == null)) {
					footerLayout = new LinearLayout(getContext());
					footerLayout.setOrientation(LinearLayout.VERTICAL);
					footerLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					footerLayout.setPadding(0, getBottomOverscrollHeight(), 0, 0);
					addFooterView(footerLayout, null, false);
				}
			} else {
				// A null adapter removes both layouts. The header's children are saved first so a
				// later adapter gets them back.
				if (headerLayout != null) {
					for (int i = 0; i < headerLayout.getChildCount(); i++)
						pendingHeaderViews.add(headerLayout.getChildAt(i));
					headerLayout.removeAllViews();
					removeHeaderView(headerLayout);
					headerLayout = null;
				}
				if (footerLayout != null) {
					removeFooterView(footerLayout);
					footerLayout = null;
				}
			}
		}
		super.setAdapter(adapter);
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		try {
			// IndexOutOfBoundsException from drawing the children is swallowed, so the frame is
			// still finished.
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException ex) {
			// Исключение игнорируется.
		}
	}
	
	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		// The strip is drawn after all list content, across the full width from the top edge.
		if ((topForegroundDrawable != null) && (topForegroundHeight > 0)) {
			topForegroundDrawable.setBounds(0, 0, getWidth(), topForegroundHeight);
			topForegroundDrawable.draw(canvas);
		}
	}

	@Override
	public final void requestLayout() {
		// Requests made while suppressed are dropped, not queued. A caller that needs a layout
		// must request it after the count returns to zero.
		if (ignoreLayoutDepth > 0)
			return;
		super.requestLayout();
	}

	public int ignoreLayoutDepth;
	/**
	 * A counter, so nested suppressions work. Every true must be matched by a false, or layout
	 * requests stay blocked.
	 */
	public void setIgnoreRequestLayout(boolean value) {
		if (value)
			ignoreLayoutDepth++;
		else
			ignoreLayoutDepth--;
	}

	@Override
	public final void clearFocus() {
		try {
			// IllegalStateException from the base call is swallowed.
			super.clearFocus();
		} catch (IllegalStateException ex) {
			// Исключение игнорируется.
		}
	}

	/**
	 * Converts an item index into a list position by adding the header count. With discardFooter,
	 * an index equal to item count plus footers is first pushed past the footers. Example: 1
	 * header, 1 footer and a count of 12 turn pos 10 into 11 and then 12.
	 */
	public final int toAdapterPosition(int pos, boolean discardFooter) {
		ListAdapter adapter = getAdapter();
		if (adapter == null)
			return -1;
		int headers = getHeaderViewsCount();
		int footers = getFooterViewsCount();
		int count = adapter.getCount();
		if (discardFooter && (pos == count - headers - footers))
			pos += footers;
		return pos + headers;
	}
}
