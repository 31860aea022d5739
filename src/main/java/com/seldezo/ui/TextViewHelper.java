package com.seldezo.ui;

import android.widget.TextView;

/**
 * Small helpers for the text views of dialogs.
 */
public final class TextViewHelper {
    private TextViewHelper() {
    }

    /** Makes the text selectable or not; a missing view is left alone. */
    public static void setSelectable(TextView view, boolean selectable) {
        if (view != null) {
            view.setTextIsSelectable(selectable);
        }
    }
}
