package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseButtonView extends View implements af.d_2 {
    public te.FragmentComponentManager helper;
    public boolean initialized;

    @Override
    public final af.c_2 H() {
        if (this.helper == null) {
            this.helper = new te.FragmentComponentManager(this);
        }
        return this.helper;
    }

    @Override
    public final Object g0() {
        if (this.helper == null) {
            this.helper = new te.FragmentComponentManager(this);
        }
        return this.helper.g0();
    }

    public BaseButtonView(Context context) {
        super(context);
    }

    public BaseButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
