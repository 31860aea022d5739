/*
 * Span click handler that empties the find-channel search field and then asks the activity to show
 * view state 1.
 */
package com.seldezo.ui;

import android.view.View;

public final class FindChannelClearListener implements Clickify.Span.SpanClickListener {

    public final FindChannelActivity host;

    public FindChannelClearListener(FindChannelActivity activity) {
        host = activity;
    }

    @Override
    public final void onSpanClick(String id, View view) {
        host.searchField.setText("");
        host.showViewState(1, false);
    }
}
