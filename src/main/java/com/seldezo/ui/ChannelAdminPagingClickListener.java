/*
 * Click handler for the channel admin user list, where the kind chosen at construction picks the
 * action. Kind 0 loads the previous page and kind 1 the next, each only while the activity is
 * active, its settings report isSsoRequired and no load is running; any other kind runs
 * applySearch. Both paging paths set pageReset and reload with the current search query.
 */
package com.seldezo.ui;

import android.view.View;

public final class ChannelAdminPagingClickListener implements View.OnClickListener {
    public final int kind;
    public final ChannelAdminUserListActivity activity;

    public ChannelAdminPagingClickListener(final ChannelAdminUserListActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        ChannelAdminUserListActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // Previous page.
                if (activity.isActive() && activity.getSettings().isSsoRequired() && !activity.loading) {
                    int pageIndex = activity.pageIndex;
                    if (pageIndex > 0) {
                        activity.pageReset = true;
                        activity.loadUsers(pageIndex - 1, activity.getSearchQuery());
                    }
                }
                return;
            }
            case 1: {
                // Next page; pages hold 50 entries.
                if (activity.isActive() && activity.getSettings().isSsoRequired() && !activity.loading) {
                    int pageIndex = activity.pageIndex;
                    // With totalCount 120, 120 / 50 is 2, so pages 0 to 2 are reachable and next
                    // works only from pages 0 and 1.
                    if (pageIndex < activity.totalCount / 50) {
                        activity.pageReset = true;
                        activity.loadUsers(pageIndex + 1, activity.getSearchQuery());
                    }
                }
                return;
            }
            default:
                activity.applySearch();
                return;
        }
    }
}
