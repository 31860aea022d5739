package com.seldezo.ui

import android.content.Intent
import app.ui.AppServices
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport

/** The boot start through the manifest's BootCompletedReceiver. */
@RunWith(AppTestRunner::class)
class BootStartTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /** The services that the app asked Android to start since the last call. */
    private fun startedServices() = generateSequence { shadowOf(context).nextStartedService }.map { it.component?.className }.toList()

    @Test
    fun theBootBroadcastStartsTheService() {
        AppTestSupport.awaitAppStart()
        startedServices()
        // Autostart is on by default; the boot session binds the service, then starts it.
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        AppTestSupport.idle()
        assertTrue(startedServices().contains(Svc::class.java.name))
    }

    @Test
    fun aPushStartsTheServiceThroughTheStartIntent() {
        AppTestSupport.awaitAppStart()
        startedServices()
        AppServices.uiManagerProvider.get().startForPush("alice01")
        assertTrue(AppTestSupport.waitFor { startedServices().contains(Svc::class.java.name) })
    }
}
