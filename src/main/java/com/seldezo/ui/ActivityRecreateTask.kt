/*
 * Runnable that performs one deferred action on an activity, picked by mode: it forwards destroy
 * or pause to the app lifecycle, dismisses a dialog, or recreates the activity when its stored
 * density or dark-theme flag no longer matches current settings.
 */
package com.seldezo.ui

import android.provider.Settings
import app.ui.AppServices
import kotlin.math.abs
import app.clock.IntentUtils

/**
 * mode 0 closes the lifecycle's created state, 1 its resumed state, 2 dismisses the dialog, 3
 * checks the font scale, and any other value checks the dark theme.
 */
class ActivityRecreateTask(val activity: SeldezoActivityBase, val mode: Int) : Runnable {

    override fun run() {
        when(mode) {
            0 -> activity.appLifecycle.onActivityDestroyed(activity)
            1 -> activity.appLifecycle.onActivityPaused(activity)
            2 -> activity.dismissDialogHolder()
            3 -> {
                // Skipped for inactive activities, so only an active one is ever recreated here.
                if (activity.isActive()) {
                    val density = activity.density
                    // The appearance scale is a percentage offset, so a UI state value of 20 gives
                    // 1.0 + 20/100 = 1.2.
                    val appearanceDensity = 1.0f + AppServices.config.getUiState().value / 100.0f
                    val resolver = activity.contentResolver
                    val systemDensity = Settings.System.getFloat(resolver, "font_scale", 1.0f)
                    // The expected density is the product of the two factors: 1.2 with a system
                    // font scale of 1.15 gives 1.38.
                    val actualDensity = appearanceDensity * systemDensity
                    val epsilon = 0.001f
                    // A 0.001 tolerance keeps float rounding from triggering a recreate: 1.38
                    // against 1.3805 is left alone.
                    if (abs(density - actualDensity) >= epsilon) {
                        activity.logger.info("(FONTBOOST) Recreate ${activity::class.java.simpleName}")
                        activity.recreate()
                    }
                }
            }
            else -> {
                if (activity.isActive()) {
                    val darkTheme = IntentUtils.getDarkThemeSetting(activity)
                    if (darkTheme != activity.isDarkTheme()) {
                        activity.logger.info("(THEME) Recreate ${activity::class.java.simpleName}")
                        activity.recreate()
                    }
                }
            }
        }

    }
}
