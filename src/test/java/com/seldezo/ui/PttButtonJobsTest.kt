package com.seldezo.ui

import android.os.Looper
import android.view.KeyEvent
import app.account2.ButtonRegistry
import app.buttons.HardwareButtonProfile
import app.ui.AppServices
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PttButtonJobsTest {
    /** The PTT button handler takes the app's session as the running one; the next test starts without. */
    @After
    fun clearSession() {
        kotlin.reflect.d0_2.h = null
    }

    /** Runs what the app posted to the main thread until [done] holds, for at most two seconds. */
    private fun waitFor(done: () -> Boolean): Boolean {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun aKeyPressedWhileTheAddPttButtonScreenWaitsBecomesAButton() {
        val activity = Robolectric.buildActivity(AddPttButtonActivity::class.java).setup().get()
        // The screen waits for a key in its dialog, with detection on.
        assertTrue(activity.isDialogVisible())
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        assertTrue(registry.isDisabled())
        assertTrue(registry.findButtonByKeycode(KeyEvent.KEYCODE_F1) == null)

        activity.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1))
        waitFor { registry.findButtonByKeycode(KeyEvent.KEYCODE_F1) != null && activity.isFinishing }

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
