/*
 * Picks a theme in the appearance screen's spinner, checks that the app config now holds the light
 * theme, and opens the screen again to see that the same position is selected.
 */
package com.seldezo.ui.settings

import android.os.Looper
import android.widget.Spinner
import app.clock.ChannelState
import app.resources.ViewIds
import app.ui.AppServices
import com.seldezo.ui.settings.appearance.SettingsAppearanceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class AppearanceThemeTest {
    /**
     * Each call builds a new activity, so the second call reads the selection from the stored
     * setting rather than from the first screen.
     */
    private fun open(): Spinner {
        val activity = Robolectric.buildActivity(SettingsAppearanceActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(ViewIds.themeSpinner)
    }

    @Test
    fun aChosenThemeIsAppliedAndKeptWhenTheScreenOpensAgain() {
        // The choices are: follow the system, dark, light. The change is reported to the analytics
        // with the theme's palette.
        open().setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ChannelState.LIGHT, AppServices.config.theme.value)
        // The new screen must come up at position 2 on its own.
        assertEquals(2, open().selectedItemPosition)
    }
}
