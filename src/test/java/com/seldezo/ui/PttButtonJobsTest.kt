package com.seldezo.ui

import android.os.Looper
import android.view.KeyEvent
import app.account2.ButtonRegistry
import app.buttons.HardwareButtonProfile
import app.ui.AppServices
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class PttButtonJobsTest {
    @Test
    fun aKeyPressedWhileTheAddPttButtonScreenWaitsBecomesAButton() {
        // The screen opens once the app's start has made its client, which loads the saved buttons
        // (a button added before that load would be dropped by it).
        AppTestSupport.awaitAppStart()
        val activity = Robolectric.buildActivity(AddPttButtonActivity::class.java).setup().get()
        // The screen waits for a key in its dialog, with detection on.
        assertTrue(activity.isDialogVisible())
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        assertTrue(registry.isDisabled())
        assertTrue(registry.findButtonByKeycode(KeyEvent.KEYCODE_F1) == null)

        activity.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1))
        AppTestSupport.waitFor { registry.findButtonByKeycode(KeyEvent.KEYCODE_F1) != null && activity.isFinishing }

        // The key is a new hardware button, and the screen that waited for it closes.
        assertTrue(registry.findButtonByKeycode(KeyEvent.KEYCODE_F1) is HardwareButtonProfile)
        assertTrue(activity.buttonAssigned)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun navigationKeysInTheDialogAddNoButton() {
        val activity = Robolectric.buildActivity(AddPttButtonActivity::class.java).setup().get()
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        activity.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(registry.findButtonByKeycode(KeyEvent.KEYCODE_DPAD_DOWN) == null)
        assertFalse(activity.buttonAssigned)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aKeyPressedAfterTheScreenWasLeftAddsNoButton() {
        val controller = Robolectric.buildActivity(AddPttButtonActivity::class.java).setup()
        val dispatcher = controller.get().keyEventSink!!
        // Pausing the screen removes its listeners, so nothing waits for a button any more.
        controller.pause()
        dispatcher.onKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2))
        shadowOf(Looper.getMainLooper()).idle()
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        assertTrue(registry.findButtonByKeycode(KeyEvent.KEYCODE_F2) == null)
        assertFalse(controller.get().buttonAssigned)
    }
}
