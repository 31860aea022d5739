package com.seldezo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list item based on an inflated layout.
 */
public final class InflatedListItem implements ListItem {

	public final ListDialogPresenter adapter;
	public final Context context;
	public final int layoutRes;
	public final int position;

	/**
	 * Creates an inflated list item.
	 * @param context Context used to inflate the layout
	 * @param layoutRes Inflated layout resource
	 * @param position Item position
	 */
	public InflatedListItem(ListDialogPresenter adapter, Context context, int layoutRes, int position) {
		this.adapter = adapter;
		this.context = context;
		this.layoutRes = layoutRes;
		this.position = position;
	}

    @Override
    public View createView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root element's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
        }
        ListDialogPresenter adapter = this.adapter;
        int position = this.position;
        adapter.onBindItem(convertView, position);
        // Enabled state is set on every bind, so a recycled view does not keep the previous row's
        // state.
        convertView.setEnabled(adapter.isItemEnabled(position));
        return convertView;
    }

	@Override
	public int getViewType() {
		// Always 0, so all inflated items share one recycle pool.
		return 0;
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public boolean isEnabled() {
		// Always reported enabled to the list, even when the adapter marks the item disabled. Only
		// the view's own flag reflects that.
		return true;
	}
}
