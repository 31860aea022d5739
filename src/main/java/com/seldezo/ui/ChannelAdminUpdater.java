/*
 * Runnable that handles the reply to one page request for a channel user list on the admin screen.
 * A failed reply is logged, naming the list kind from the activity's userListType. An empty reply
 * for a later page triggers a refetch of the last page that can hold entries. Every other reply,
 * failures included, goes to the activity's handler as message 4.
 */
package com.seldezo.ui;

import android.os.Handler;

import java.util.ArrayList;

import app.log.AppUtils;
import app.session.GetListRequest;

public final class ChannelAdminUpdater implements Runnable {
    public final boolean firstPage;
    public final int mode;
    public final String channelName;
    public final GetListRequest response;
    public final ChannelAdminUserListActivity activity;

    public ChannelAdminUpdater(ChannelAdminUserListActivity channelAdminUserListActivity, GetListRequest getListRequest, boolean firstPage, int mode, String channelName) {
        this.activity = channelAdminUserListActivity;
        this.response = getListRequest;
        this.firstPage = firstPage;
        this.mode = mode;
        this.channelName = channelName;
    }

    @Override
    public final void run() {

        int defaultPageIndex = ChannelAdminUserListActivity.DEFAULT_PAGE_INDEX;
        ChannelAdminUserListActivity channelAdminUserListActivity = this.activity;
        channelAdminUserListActivity.getClass();
        if (!this.response.loaded) {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("Failed to get channel ");
            String str = "unknown";
            // Any userListType outside 1 to 6 is logged as unknown.
            switch (channelAdminUserListActivity.userListType) {
                case 1:
                    str = "blocked";
                    break;
                case 2:
                    str = "trusted";
                    break;
                case 3:
                    str = "moderators";
                    break;
                case 4:
                    str = "administrators";
                    break;
                case 5:
                    str = "muted";
                    break;
                case 6:
                    str = "alert subscribers";
                    break;
            }
            AppUtils.logDebug(stringBuilder.append(str).append(" list (").append(this.response.errorMessage).append(")").toString());
        }

        // A first-page request skips the retry check, so an empty first page still goes to the
        // handler.
        if (!this.firstPage) {
            if (this.response.loaded) {
                ArrayList entries = this.response.entries;
                int i = entries != null ? entries.size() : 0;
                // An empty page past the start: go back to the last page that has entries
                if (i == 0 && this.mode > 0) {

                    // Pages hold 50 entries and are indexed from zero: a total of 120 gives
                    // (120-1)/50 = 2, and a total of 0 gives -1/50, which truncates to 0. After
                    // fetchPage is called with true, this reply never reaches the handler.
                    channelAdminUserListActivity.pendingPage = (this.response.total - 1) / 50;
                    channelAdminUserListActivity.pageReset = true;
                    channelAdminUserListActivity.fetchPage(channelAdminUserListActivity.pendingPage, this.channelName, true);
                    return;
                }
            }
        }

        // The handler receives the whole response object, not only its entries.
        Handler handler = channelAdminUserListActivity.handler;
        handler.sendMessage(handler.obtainMessage(4, this.response));
    }
}
