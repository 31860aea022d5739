/*
 * On API levels below 30, exitToRoot runs only when this activity is its task's root; from 30 on,
 * always.
 */
package com.seldezo.ui;

import android.os.Build;

public class PickContactActivity extends com.seldezo.sdk.Activity {
    @Override
    public final void exitToRoot() {
        if (Build.VERSION.SDK_INT < 30) {
            if (this.isTaskRoot()) {
                super.exitToRoot();
            }
        } else {
            super.exitToRoot();
        }
    }
}
