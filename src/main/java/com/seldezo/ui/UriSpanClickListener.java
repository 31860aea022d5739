/*
 * Clickable-span listener that opens one fixed URI with ACTION_VIEW when the span is tapped.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class UriSpanClickListener implements Clickify.Span.Listener {
    public final String uri;

    public UriSpanClickListener(String uri) {
        this.uri = uri;
    }

    @Override
    public final void onClick(String str, View view) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.uri));
            // FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any exception, such as no app handling the URI, is swallowed, so the tap then does
            // nothing.
            view.getContext().startActivity(intent);
        } catch (Throwable th) {
        }
    }
}
