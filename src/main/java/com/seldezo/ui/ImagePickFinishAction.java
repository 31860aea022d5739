/*
 * Callback that finishes the held ImagePickActivity. Both branches of the switch call finish, so
 * every kind gives the same result.
 */
package com.seldezo.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImagePickFinishAction implements Function0 {
    public final int kind;
    public final ImagePickActivity activity;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                activity.finish();
                return unit;
            default:
                activity.finish();
                return unit;
        }
    }

    public ImagePickFinishAction(ImagePickActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
