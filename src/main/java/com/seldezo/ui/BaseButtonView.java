/*
 * Base View that holds a component manager for Hilt's generated-component lookup. The manager is
 * created lazily by whichever of componentManager or generatedComponent runs first and is then
 * shared, so both calls use one instance.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseButtonView extends View implements GeneratedComponentManagerHolder {
    public te.FragmentComponentManager helper;
    public boolean initialized;

    @Override
    public final GeneratedComponentManager<?> componentManager() {
        // Lazy creation here and in generatedComponent means neither accessor depends on the other
        // having run.
        if (this.helper == null) {
            this.helper = new te.FragmentComponentManager(this);
        }
        return this.helper;
    }

    @Override
    public final Object generatedComponent() {
        if (this.helper == null) {
            this.helper = new te.FragmentComponentManager(this);
        }
        return this.helper.generatedComponent();
    }

    public BaseButtonView(Context context) {
        super(context);
    }

    public BaseButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
