/*
 * Base list screen that binds a ListViewEx from its content view. onContentChanged looks up the
 * list (android.R.id.list) and an optional empty-state text (android.R.id.text1), wires the item
 * click dispatcher and posts initRunnable to the main handler. ensureContentView inflates the
 * default list layout lazily, from onRestoreInstanceState or setListAdapter, when no list is bound
 * yet; if inflation fails it logs and finishes. The adapter is kept in a field so it can be
 * attached again when the content view is replaced.
 */
package com.seldezo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.log.AppUtils;

import app.resources.Layouts;

public abstract class ActionBarListActivity extends SeldezoActivity
{
	public static final int defaultFlags;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public RowAdapter adapter;
	public boolean contentChanged = false;
	public final ActionBarFocusRunnable initRunnable = new ActionBarFocusRunnable(this);
	public ListViewEx listView;
	public TextView emptyView;

	public void onListItemClick(ListView l, View v, int position, long id)
	{
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// The list is inflated before the framework restores view state, so the saved hierarchy
		// state has views to restore into.
		ensureContentView();
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public final void onContentChanged()
	{
		super.onContentChanged();
		listView = (ListViewEx) findViewById(android.R.id.list);
		emptyView = (TextView) findViewById(android.R.id.text1);
		if (listView == null)
		{
			throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
		}
		if (emptyView != null)
		{
			listView.setEmptyView(emptyView);
		}
		listView.setOnItemClickListener(itemClickListener);
		// On the first content change no adapter may exist yet. On later ones, when a new content
		// view was set, the saved adapter is attached to the newly found list.
		if (contentChanged)
		{
			setListAdapter(adapter);
		}
		handler.post(initRunnable);
		contentChanged = true;
	}

	public final void setListAdapter(RowAdapter adapter)
	{
		synchronized (this)
		{
			ensureContentView();
			this.adapter = adapter;
			if (listView != null)
			{
				listView.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		// Drops a still-pending initRunnable so it cannot run after the activity is destroyed.
		handler.removeCallbacks(initRunnable);
		super.onDestroy();
	}

	public final void ensureContentView()
	{
		// Returns early once a list is bound, so calls from setListAdapter after onContentChanged
		// never inflate again.
		if (listView != null)
		{
			return;
		}
		try
		{
			setContentView(Layouts.activity_list);
		}
		catch (Throwable ex)
		{
			AppUtils.logError("Can't start a list activity", ex);
			finish();
		}
	}

	public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher(this, 0);

	static
	{
		defaultFlags = 0;
	}
}
