/*
 * Custom View base that creates one ComponentManager lazily, on the first call to either accessor,
 * and reuses it afterwards. inject() gets the generated component from that manager, casts it to
 * StartShiftProfileInjector and injects this view. The injected flag makes later calls do nothing.
 * None of the constructors call inject, so it has to be invoked explicitly.
 */
package com.seldezo.ui.shareddevicesplugin;

import components.ComponentContract;
import components.ComponentOwner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.shifts.StartShiftProfileInjector;

import viewcomponents.ComponentManager;

public abstract class Hilt_StartShiftProfile extends View implements ComponentOwner {

    public ComponentManager componentManager;
    public boolean injected;

    @Override
    public final ComponentContract componentManager() {
        // Both accessors share this lazy creation, so whichever runs first builds the manager.
        if (componentManager == null) {
            componentManager = new ComponentManager(this);
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            componentManager = new ComponentManager(this);
        }
        return componentManager.generatedComponent();
    }

    public final void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated call returns without touching the
            // component.
            injected = true;
            ((StartShiftProfileInjector) generatedComponent()).inject((StartShiftProfile) this);
        }
    }

    public Hilt_StartShiftProfile(Context context) { super(context); }
    public Hilt_StartShiftProfile(Context context, AttributeSet attrs) { super(context, attrs); }
    public Hilt_StartShiftProfile(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
