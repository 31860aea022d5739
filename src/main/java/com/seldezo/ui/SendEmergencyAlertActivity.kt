/*
 * Shows the emergency dialog on an invisible themed window while an emergency alert is being sent,
 * and closes at once when none is. onCreate sets the theme, checks EmergencyHandler.isSending,
 * wakes the screen and keeps the shown dialog. onDestroy dismisses all dialogs and drops that
 * reference.
 */
package com.seldezo.ui

import android.os.Bundle
import android.view.MenuItem
import app.emergency.EmergencyHandler
import app.resources.StyleIds
import app.ui.AppServices

class SendEmergencyAlertActivity : SeldezoActivityBase() {
    /** The sign-in manager, as the application's component provides it. */
    val _signInManager: app.inject.Provider2<*>
        get() = app.inject.Provider2 {
            ((application as dagger.hilt.internal.GeneratedComponentManagerHolder).generatedComponent() as ApplicationComponent)
                .signInManagerProvider.get()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window is built with it.
        val theme = if (this.isDarkTheme()) StyleIds.Invisible_White else StyleIds.Invisible_Black
        setTheme(theme)
        super.onCreate(savedInstanceState)

        val handler = AppServices.emergencyProvider.get() as EmergencyHandler
        if (!handler.isSending) {
            this.finish()
            return
        }

        this.applyWindowFlags(true, true, true)
        UiHelpers.wakeScreen(this, "emergency");
        // The controller gets the inactivity timer and the sign-in provider, and show receives
        // DeferredAction2(this, 9).
        this.dialog = EmergencyDialogController(this.inactivityTimer.get() as InactivityTimer, this._signInManager).show(this, DeferredAction2(this, 9))
    }

    override fun onDestroy() {
        super.onDestroy()
        this.dismissAllDialogs()
        this.dialog = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return false;
    }
}
