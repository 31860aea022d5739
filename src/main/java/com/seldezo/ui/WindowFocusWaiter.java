/*
 * One-shot listener: on the first window focus gain, it posts a UiTaskRunnable2 if the view is
 * focused, then removes itself.
 */
package com.seldezo.ui;

import android.view.View;
import android.view.ViewTreeObserver;

public final class WindowFocusWaiter implements ViewTreeObserver.OnWindowFocusChangeListener {

    public final View view;

    public WindowFocusWaiter(View view) {
        this.view = view;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // A loss of focus is ignored, and the listener stays registered.
        if (hasFocus) {
            if (this.view.isFocused()) {
                this.view.post(new UiTaskRunnable2(this.view, 29));
            }
            this.view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
    }
}
