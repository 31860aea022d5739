/*
 * Link movement method that keeps link handling for touches but swallows the initial press on text
 * views that are not focusable in touch mode. Key handling is passed through unchanged.
 */
package com.seldezo.ui;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

public final class NoFocusLinkMovementMethod extends LinkMovementMethod {
    @Override
    public final boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
        return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // A null widget is reported as unhandled.
        if (widget == null) {
            return false;
        }
        // A touch-down (ACTION_DOWN) is consumed here and never reaches LinkMovementMethod.
        // Later events of the same gesture still do.
        if (!widget.isFocusableInTouchMode() && event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
