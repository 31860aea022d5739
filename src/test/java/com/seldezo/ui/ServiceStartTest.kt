package com.seldezo.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.telephony.TelephonyManager
import com.seldezo.ui.overlay.OverlayService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class ServiceStartTest {
    /** The running session is a static that outlives a test: this test starts without one. */
    @Before
    fun clearSession() {
        kotlin.reflect.d0_2.h = null
    }

    @Test
    fun theServiceStartsInTheForegroundAndWatchesPhoneCalls() {
        val failures = Collections.synchronizedList(ArrayList<Throwable>())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures.add(e) }
        try {
            val context = RuntimeEnvironment.getApplication()
            // The service binds the overlay service; Robolectric hands over the binder that the
            // overlay service's onBind returns, as Android would.
            val overlayIntent = Intent(context, OverlayService::class.java)
            val overlay = Robolectric.buildService(OverlayService::class.java, overlayIntent).create().get()
            shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
                overlayIntent, ComponentName(context, OverlayService::class.java), overlay.onBind(overlayIntent))

            // The intent that ServiceConnector.signIn starts the service with.
            val intent = Intent(context, Svc::class.java).putExtra("requireForegroundCheck", true)
            val controller = Robolectric.buildService(Svc::class.java, intent).create().startCommand(0, 1)
            val service = controller.get()
            // The start command marks it started. Once a session runs, the service keeps running
            // only while needed (see the end), so this is checked before the main thread runs on.
            assertTrue(service.started)
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(Svc.isRunning)
            assertSame(service, Svc.getInstance())
            // It runs in the foreground with its status notification.
            assertTrue(service.foreground)
            assertNotNull(shadowOf(service).lastForegroundNotification)

            // The phone call monitor runs: a call that starts is seen.
            val monitor = service.callMonitorProvider.get()
            assertFalse(monitor.isActive)
            (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode = AudioManager.MODE_IN_CALL
            context.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(monitor.isActive)

            // The app's start creates its client once the Firebase config answers or times out
            // (6 s), then starts the plug-ins (their start ends or times out in 4 s). "App init
            // complete" (Event(175)) is what MainAppController.startService then posts; the
            // service's event handler concludes the service's start on it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
            var deadline = System.currentTimeMillis() + 10_000
            while (kotlin.reflect.d0_2.h == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertNotNull(kotlin.reflect.d0_2.h)
            deadline = System.currentTimeMillis() + 10_000
            while (!service.instanceConcluded && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            assertTrue(service.instanceConcluded)
            // Once its start is concluded the service no longer keeps itself running: with no screen
            // in front and no account signed in, it is not needed any more (Svc.canRunService).
            assertFalse(service.canRunService())

            assertEquals(emptyList<Throwable>(), failures.toList())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
