/*
 * Adapts a list of ListItem rows to an Android adapter view. Each row builds its own view and
 * reports its type and enabled state, and clicks on a row's click target reach onItemClick with
 * that row's position. Every position lookup is checked against the bounds of rows; rows may be
 * null, in which case it behaves as an empty list.
 */
package com.seldezo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import app.account2.UiEventHandler;
import app.ui.ViewIds;

/** Adapter that shows a list of {@link ListItem} rows. */
public class RowAdapter extends BaseAdapter implements android.view.View.OnClickListener {
	public final static int DEFAULT_VIEW_TYPE = 0;

	public UiEventHandler onItemClick;
	/**
	 * Null means no rows: the count is 0 and every lookup returns its empty value.
	 */
	public List rows = null;

    /**
     * Returns {@code true} if there is at least one enabled item. 
     */
    public final boolean hasEnabledItems() {
    	if (rows == null)
    		return false;
    	// Null entries are skipped rather than dereferenced, so a list of only nulls reports no
    	// enabled items.
    	int s = rows.size();
    	for (int i = 0; i < s; i++) {
    		ListItem item = (ListItem)rows.get(i);
    		if ((item != null) && (item.isEnabled()))
    			return true;
    	}
    	return false;
    }

	@Override
	public final int getCount() {
		return (rows != null) ? rows.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return ((rows == null) || (position < 0) || (position >= rows.size())) ? null : rows.get(position);
	}

	@Override
	public final int getViewTypeCount() {
		// Each row's getViewType must fall in 0 to 19, because Android sizes its view-recycling
		// pools from this count.
		return 20;
	}
	
	@Override
	public final int getItemViewType(int position) {
		// -1 matches the adapter constant for ignoring the item view type, so an out-of-range
		// position takes no part in recycling.
		if ((rows == null) || (position < 0) || (position >= rows.size()))
			return -1;
		return ((ListItem)rows.get(position)).getViewType();		
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final boolean isEnabled(int position) {
		if ((rows == null) || (position < 0) || (position >= rows.size()))
			return false;
		return ((ListItem)rows.get(position)).isEnabled();
	}

	@Override
	public final boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each position, so disabled rows are not
		// clickable.
		return false;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		if ((rows != null) && (position >= 0) && (position < rows.size())) {
			ListItem item = (ListItem)rows.get(position);
			// convertView is passed straight through, and the row decides whether to reuse it or
			// build a new view.
			ret = item.createView(convertView, parent);
			if (ret != null) {
				View clickTarget = item.getClickTarget(ret);
				if (clickTarget != null) {
					// Storing the position in a tag lets this one adapter serve as the listener
					// for every row. The tag is written again on each getView because a recycled
					// view can move to another position.
					clickTarget.setTag(ViewIds.list_item_tag_position, position);
					clickTarget.setOnClickListener(this);
				}
				// Extra binding runs after the click target is wired, so a row may still change
				// the listener or tag.
				item.bindView(ret);
			}
		}
		return ret;
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag(ViewIds.list_item_tag_position);
        UiEventHandler onClick = onItemClick;
		// Clicks on views without an Integer position tag, or made while no handler is set, are
		// ignored.
		if ((tag instanceof Integer) && (onClick != null))
            onClick.invoke((Integer)tag);
	}
}
