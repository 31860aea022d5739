package com.seldezo.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.plugins2.PlugInNotificationSource;
import app.plugins2.PlugInView;

/**
 * One page of the home tabs: its type, its root view and the list inside it. Each page supplies
 * its title, icons, empty state, badge state, data source and banner.
 */
public abstract class ListPageBase {
    public final RecentTabs type;
    public final View view;
    public final Activity activity;
    public final ListView listView;
    /** Whether the page is shown among the tabs. */
    public boolean visible = true;
    /** The page's floating action button, if it has one. */
    public View fab;

    public ListPageBase(RecentTabs type, View view, Activity activity) {
        this.type = type;
        this.view = view;
        this.activity = activity;
        this.listView = findListView(view);
    }

    /**
     * The first ListView in the page, searched depth first; null when the page has none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public final RecentTabs getType() {
        return type;
    }

    /**
     * The text under the tab's icon: the title, or an empty text when the page has none.
     */
    public final String getTabText() {
        String title = getTitle();
        return title != null ? title : "";
    }

    /**
     * The action button shows only while the page is visible and has a button icon.
     */
    public void updateFabVisibility() {
        if (fab != null) {
            fab.setVisibility(visible && getButtonIcon() != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Redraws the page from its current state: the list's rows and the action button.
     */
    public void refresh() {
        if (listView != null && listView.getAdapter() instanceof android.widget.BaseAdapter) {
            ((android.widget.BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
        updateFabVisibility();
    }

    public abstract String getTitle();

    public abstract Drawable getEmptyIcon();

    public abstract EmptyState getEmptyState();

    public abstract Drawable getButtonIcon();

    public abstract kotlinx.coroutines.flow.StateFlow<?> getStateFlow();

    public abstract PlugInView createDataSource();

    public abstract PlugInNotificationSource createBanner();
}
