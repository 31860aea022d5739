package com.seldezo.ui

import android.os.Looper
import app.analytics2.SessionVerificationExperiments
import app.clock.UiRunner
import app.event.Event
import app.net.ClientSession
import app.session.GetUserInfoRequest
import network.AbstractNetworkCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component
import testing.AppTestSupport.waitFor

@RunWith(AppTestRunner::class)
class ServiceEventsTest {
    @Test
    fun aPhoneVerificationEventAsksTheServerForTheUserInfoAndItsReplyReachesTheExperiments() {
        val failures = Collections.synchronizedList(ArrayList<Throwable>())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures.add(e) }
        try {
            // The app's start makes its client; the service then takes the bus's events.
            AppTestSupport.awaitAppStart()
            val service = AppTestSupport.startService(start = false)

            // Event 183 as the app's bus carries it: the user info request goes out on the
            // network-core environment's TCP queue, for the user of the service's session.
            val environment = app.ui.AppServices.networkCoreEnvironmentProvider.get() as ClientSession
            val core = environment.getConnection() as AbstractNetworkCore
            // A task already waits in the queue, so the new one waits behind it (only the first
            // task into an empty queue starts a run) and can be looked at.
            val waiting = GetUserInfoRequest(environment, "waiting")
            synchronized(core.timer) { core.pendingTasks.add(waiting) }
            (component.pttBusProvider.get() as app.bus.CodeEventSource).post(Event(183))
            assertTrue(waitFor { synchronized(core.timer) { core.pendingTasks.size > 1 } })
            val request = synchronized(core.timer) { core.pendingTasks.removeAt(1).also { core.pendingTasks.remove(waiting) } } as GetUserInfoRequest
            val session = service.messageFilterProvider.get() as ClientSession
            assertEquals(session.getUsername(), request.username3)
            val experiments = (request.completion as ActionRunnable2).payload as SessionVerificationExperiments
            assertEquals(session.getClient(), experiments.network)

            // A loaded reply hands its verified flags to the experiments, whose callback runs.
            request.phoneVerified = true
            request.loaded = true
            request.completion.run()
            assertTrue(experiments.verifiedPhone)
            // The experiments go on to the session's analytics through its queue.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(emptyList<Throwable>(), failures.toList())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    @Test
    fun aTaskPostedThroughTheAppsUiRunnerRunsOnTheMainThread() {
        val runner = component.uiRunnerProvider.get() as UiRunner
        var ranOn: Thread? = null
        val worker = Thread { runner.runOnUi(Runnable { ranOn = Thread.currentThread() }) }
        worker.start()
        worker.join()
        assertTrue(waitFor { ranOn != null })
        assertNotNull(ranOn)
        assertSame(Looper.getMainLooper().thread, ranOn)
    }
}
