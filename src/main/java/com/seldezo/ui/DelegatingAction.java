/*
 * Kotlin no-argument function that dismisses the held ProgressDialogHelper and returns Unit. Type
 * 0 and every other type take the same path.
 */
package com.seldezo.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction implements Function0 {
    public final int type;
    public final ProgressDialogHelper callback;

    public DelegatingAction(ProgressDialogHelper progressDialogHelper, int type) {
        this.type = type;
        this.callback = progressDialogHelper;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                this.callback.dismiss();
                return Unit.INSTANCE;
            default:
                this.callback.dismiss();
                return Unit.INSTANCE;
        }
    }
}
