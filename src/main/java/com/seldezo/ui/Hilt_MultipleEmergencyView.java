/*
 * A LinearLayout base that owns a lazily created ComponentManager and can inject
 * MultipleEmergencyView's dependencies through that manager's component. Both generatedComponent()
 * and componentManager() create the manager on first use, so either can be called first and both
 * share one instance. inject() runs the injection at most once.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import components.ComponentHolder;
import components.ComponentProvider;
import managers.ComponentManager;

public abstract class Hilt_MultipleEmergencyView extends LinearLayout implements ComponentHolder {
    public ComponentManager componentManager;
    public boolean injected;

    public Hilt_MultipleEmergencyView( Context context ) {
        super( context );
    }

    public Hilt_MultipleEmergencyView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public Hilt_MultipleEmergencyView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    public final void inject() {
        if( injected ) {
            return;
        }
        // The flag is set before the injection call, so a failed injection is not retried by later
        // calls.
        injected = true;
        (( MultipleEmergencyViewInjector) generatedComponent() ).injectMultipleEmergencyView( ( MultipleEmergencyView ) this );
    }

    @Override
    public final Object generatedComponent() {
        // This creation step takes no lock, unlike the service's manager, so the first use should
        // come from a single thread.
        if( componentManager == null ) {
            componentManager = new ComponentManager( this );
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ComponentProvider componentManager() {
        if( componentManager == null ) {
            componentManager = new ComponentManager( this );
        }
        return componentManager;
    }
}
