package com.seldezo.ui

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class ServiceStartTest {
    @Test
    fun theServiceStartsInTheForegroundAndWatchesPhoneCalls() {
        val failures = Collections.synchronizedList(ArrayList<Throwable>())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures.add(e) }
        try {
            val context = RuntimeEnvironment.getApplication()
            AppTestSupport.bindOverlayService()

            // The intent that ServiceConnector.signIn starts the service with.
            val intent = Intent(context, Svc::class.java).putExtra("requireForegroundCheck", true)
            val controller = Robolectric.buildService(Svc::class.java, intent).create().startCommand(0, 1)
            val service = controller.get()
            // The start command marks it started. Once a session runs, the service keeps running
            // only while needed (see the end): the app's start makes its session on a background
            // thread once the main thread has run (the services' creation runs it), and that may
            // be over already.
            assertTrue(service.started || kotlin.reflect.d0_2.h != null)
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
            AppTestSupport.startClient()
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { service.instanceConcluded })
            // Once its start is concluded the service no longer keeps itself running: with no screen
            // in front and no account signed in, it is not needed any more (Svc.canRunService).
            assertFalse(service.canRunService())

            assertEquals(emptyList<Throwable>(), failures.toList())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
