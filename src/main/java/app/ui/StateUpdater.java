/*
 * Resettable hook that, when its cache is cleared, passes the UiManager's current app name to its
 * languageState through k.
 */
package app.ui;

import app.localization.Resettable;

import app.flow.c2;

public final class StateUpdater implements Resettable {
    public final UiManager uiManager;

    public StateUpdater(UiManager uiManager) {
        this.uiManager = uiManager;
    }

    @Override // app.localization.Resettable
    public final void clearCache$repositories_release() {
        UiManager uiManager = this.uiManager;
        c2 languageState = uiManager.languageState;
        String appName = uiManager.getAppName();
        // getClass() acts only as a null check here: it throws NullPointerException if
        // languageState is null, before k runs.
        languageState.getClass();
        languageState.k(null, appName);
    }
}
