/*
 * Activity base, built on SeldezoActivityBase, that registers an InjectionListener at construction
 * and injects through CameraPreviewInjector from generatedComponent() once per instance, guarded
 * by the injected flag.
 */
package com.seldezo.ui.camera;

import app.settings.behavior.InjectionListener;

import com.seldezo.ui.SeldezoActivityBase;

import app.camera2.CameraPreviewInjector;

public abstract class Hilt_CameraPreviewActivity extends SeldezoActivityBase {

    public boolean injected = false;

    public Hilt_CameraPreviewActivity() {
        super();
        addOnContextAvailableListener(new InjectionListener(this, 20));
    }

    @Override
    public final void injectIfNeeded() {
        if (this.injected) return;
        this.injected = true;
        ((CameraPreviewInjector) generatedComponent()).inject((CameraPreviewActivity) this);
    }
}
