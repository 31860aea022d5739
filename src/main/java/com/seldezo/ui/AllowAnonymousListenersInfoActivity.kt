/*
 * Shows an information dialog about anonymous listeners over a window with no background of its
 * own. The activity closes when the dialog is dismissed, when the check on kotlin.reflect.d0_2.h
 * fails in onCreate, or when stop is called through StoppableTask. onResume builds and shows the
 * dialog. onStop pauses the timer and dismisses all dialogs. A language change dismisses and
 * rebuilds the dialog so its text follows the new language.
 */
package com.seldezo.ui

import android.os.Bundle
import android.view.MenuItem
import app.analytics.KeyedAnalyticsSink
import app.resources.StyleIds
import app.ui.AppServices

class AllowAnonymousListenersInfoActivity : SeldezoActivityBase(), StoppableTask {
    override fun onLanguageChanged() {
        dismissAllDialogs()
        showInfoDialog()
    }

    fun showInfoDialog() {
        // A dialog shown while paused or finishing would sit on a window that is going away, so
        // this returns early; onResume calls it again when the activity comes back.
        if (!resumed || isFinishing) {
            return
        }
        // Dismisses any earlier dialog, so a rebuild after a language change does not stack a
        // second one.
        dismissDialog()
        val languageManager = AppServices.languageManager
        // Kind 1 finishes this activity when the dialog is dismissed.
        val alertDialogHelper = ViewActionHandler(this, 1)
        alertDialogHelper.setMessage(languageManager.getString("channel_anonymous_listener_info").replace("%link%", "voiceapp.example", false))
        val create = alertDialogHelper.create(this, languageManager.getString("channel_anonymous_listener_title"), null, false)
        this.dialog = create
        alertDialogHelper.addPositiveButton(languageManager.getString("button_close"), DialogActionListener(alertDialogHelper, 1))
        // A null result from show means nothing is on screen, so the activity finishes instead of
        // staying open as a window with no background.
        if (alertDialogHelper.show() == null) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate for it to apply to this window.
        setTheme(if (isDarkTheme()) StyleIds.Invisible_White else StyleIds.Invisible_Black)
        super.onCreate(savedInstanceState)
        // Both backgrounds are cleared so only the dialog shows above whatever lies beneath.
        this.window.setBackgroundDrawable(null)
        this.window.decorView.setBackgroundDrawable(null)
        val lazyHolder = kotlin.reflect.d0_2.h
        // The activity stays open only while the session runs (it exists and has not stopped); it
        // is opened from a channel's profile, which a connected session shows, so a connected one
        // keeps it open too.
        if (lazyHolder != null && !lazyHolder.isStopped()) {
            setTimerPaused(false)
            return
        }
        finish()
    }

    override fun stop() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    public override fun onResume() {
        super.onResume()
        setTimerPaused(false)
        (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).onNameChanged("AllowAnonymousListenersInfo")
        showInfoDialog()
    }

    public override fun onStop() {
        super.onStop()
        setTimerPaused(true)
        // Dialogs are dropped on stop because onResume rebuilds and shows a fresh one.
        dismissAllDialogs()
    }
}
