/*
 * Focus listener with two behaviours picked by type. Type 0 only hides the keyboard when the view
 * loses focus. Any other type also shows the keyboard when the view gains focus.
 */
package com.seldezo.ui;

import android.view.View;

import app.kotlin_result.AppUtils;

import com.seldezo.ui.camera.CameraPreviewActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int type;

    public FocusChangeListener(int type) {
        this.type = type;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            case 0:
                if (!hasFocus) {
                    AppUtils.hideKeyboardFromView(view);
                }
                break;
            default:
                int state = CameraPreviewActivity.INITIAL_STATE;
                if (hasFocus) {
                    AppUtils.showKeyboard(view);
                } else {
                    AppUtils.hideKeyboardFromView(view);
                }
                break;
        }
    }
}
