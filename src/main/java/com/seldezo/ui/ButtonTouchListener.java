/*
 * Touch listener whose behavior is chosen by a variant number. Variant 0 clears a
 * ClearButtonEditText when the user presses its right-hand drawable. Any other variant logs an
 * upsell event and opens EmergencyUpsellActivity when a TalkScreen is released.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import app.history3.UpsellAnalytics;

import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity;

public final class ButtonTouchListener implements View.OnTouchListener {
    /**
     * 0 selects the clear-button behavior; every other value treats target as a TalkScreen.
     */
    public final int variant;
    /**
     * The view the listener acts on. Its type must match the variant, or the cast in onTouch
     * throws.
     */
    public final Object target;

    public ButtonTouchListener(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        Object target = this.target;
        switch (this.variant) {
            case 0: {
                ClearButtonEditText text = (ClearButtonEditText) target;
                // A press on the right compound drawable clears the text
                if (event.getAction() == MotionEvent.ACTION_DOWN && text.getCompoundDrawables()[2] != null
                        && event.getX() > text.getWidth() - text.getCompoundPaddingRight()) {
                    text.setText("");
                    text.updateClearButton();
                    // Remembers the press, so the matching up event is also consumed instead of
                    // reaching the text field.
                    text.clearPressed = true;
                } else {
                    // Action 1 is ACTION_UP. Every event except the up that ends a clear press
                    // returns false, so the field keeps its normal editing behavior.
                    if (event.getAction() != 1 || !text.clearPressed) {
                        return handled;
                    }
                    // Reset so that later touches go back to default handling.
                    text.clearPressed = false;
                }
                return true;
            }
            default: {
                TalkScreen screen = (TalkScreen) target;
                // Acts only on ACTION_UP. It returns false so the view still handles the touch
                // itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    UpsellAnalytics windowLogic = screen.windowLogic;
                    if (windowLogic != null) {
                        windowLogic.log(screen.getContactType());
                    }
                    // The screen's activity is cast to MainActivity, so this branch needs the
                    // screen to be hosted by one.
                    SeldezoActivityBase seldezoActivity = (MainActivity) screen.activity;
                    if (seldezoActivity != null) {
                        seldezoActivity.startActivityInternal(new Intent(seldezoActivity, EmergencyUpsellActivity.class), null);
                    }
                }
                return false;
            }
        }
    }
}
