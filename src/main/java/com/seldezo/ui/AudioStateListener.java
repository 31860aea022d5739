/*
 * Turns the two string lifecycle callbacks into AppInitTask posts on the owning MainAppController,
 * so the work goes through the controller's post call instead of running inside the callback.
 */
package com.seldezo.ui;

import app.localization.LifecycleListener;

public final class AudioStateListener implements LifecycleListener {
    public final MainAppController owner;

    public AudioStateListener(MainAppController mainAppController) {
        this.owner = mainAppController;
    }

    @Override
    public final void onStringsLoaded() {
        MainAppController owner = this.owner;
        // Loaded strings post task 3 and a language change posts task 2.
        owner.post(new com.seldezo.ui.AppInitTask(owner, 3));
    }

    @Override
    public final void onLanguageChanged() {
        MainAppController owner = this.owner;
        owner.post(new com.seldezo.ui.AppInitTask(owner, 2));
    }
}
