package com.seldezo.ui

import android.os.Looper
import android.view.View
import app.events.SignedInEvent
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class MainConnectionBannerTest {
    @Test
    fun aFailedSignInShowsItsErrorOnTheConnectionBanner() {
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponent
        // The running client, as the app's start hands it on (ClientInitCoroutine).
        val session = component.chatSessionProvider.get()
        kotlin.reflect.d0_2.h = session
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val looper = shadowOf(Looper.getMainLooper())
            looper.idle()
            val banner = activity.connectionBanner!!
            // The main screen hears whether its banner shows; without an error it is hidden.
            assertTrue((banner.validate() as MutableStateFlow<Boolean>).subscriptionCount.value > 0)
            assertFalse(banner.validate().value)
            // The session's last error, and the sign-in result that the session announces on the bus.
            session.lastError = app.event.ErrorEvent(5, null, "The server is not reachable")
            (activity.threadPoolProvider.get() as app.bus.PttBus).post(SignedInEvent(null, false, null))
            val end = System.currentTimeMillis() + 5000
            while (!banner.validate().value && System.currentTimeMillis() < end) {
                looper.idle()
                Thread.sleep(20)
            }
            assertTrue(banner.validate().value)
            assertEquals("The server is not reachable", banner.nameView!!.text.toString())
            assertEquals(View.VISIBLE, banner.signInButton!!.visibility)
        } finally {
            kotlin.reflect.d0_2.h = null
        }
    }
}
