/*
 * Checks that the talk screen's delivery timer reports an undelivered text as delayed. The test
 * swaps the app's analytics sink for one that records events, marks bob's last text as still on
 * its way, runs the main looper past the timer, then polls for the report.
 */
package com.seldezo.ui

import android.os.Looper
import app.analytics.AnalyticsEvent
import app.analytics.KeyedAnalyticsSink
import app.channel.ChatUser
import app.ui.TalkStartSource
import net.DeliveryState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class DeliveryTimerTest {
    @Test
    fun theTalkScreensDeliveryTimerReportsAnUndeliveredMessageAsDelayed() {
        // A copy-on-write list lets each poll filter a stable snapshot while the sink may still be
        // adding events.
        val sent = java.util.concurrent.CopyOnWriteArrayList<AnalyticsEvent>()
        // Kept so that the finally block can put it back and the recording sink does not outlive
        // this test.
        val appSink = app.di3.AppServices.analyticsSink
        app.di3.AppServices.analyticsSink = object : KeyedAnalyticsSink {
            override fun sendEvent(event: AnalyticsEvent) {
                sent.add(event)
            }
            override fun updateProperties(maskedProperties: Map<String, Any?>) {}
            override fun getPropertyValue(key: String): String? = null
        }
        try {
            reportsTheDelay(sent)
        } finally {
            app.di3.AppServices.analyticsSink = appSink
        }
    }

    private fun reportsTheDelay(sent: List<AnalyticsEvent>) {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val talk = activity.talkScreen!!
        val bob = ChatUser("bob")
        activity.openContact(bob, null, null, null, TalkStartSource.TalkScreen)
        // The last text message to bob is still on its way, as the session heard it.
        (talk.client as net.Client).deliveryStates.put(bob, DeliveryState("m1", 4096, false))

        // The timer ticks while the talk screen shows; its task hands the check to the UI thread,
        // which reports the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        var delayed = emptyList<AnalyticsEvent>()
        // The report reaches the UI thread after idleFor returns, so this loop idles the looper
        // every 20 ms for up to 5 s of real time.
        val deadline = System.currentTimeMillis() + 5_000
        while (delayed.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            delayed = sent.filter { it.getFlaggedName(0) == "message_delayed" }
        }
        assertEquals(1, delayed.size)
        // The key is the state's three fields joined by colons: "m1", 4096 and false give
        // "m1:4096:false".
        assertEquals("m1:4096:false", talk.lastDeliveryStateKey)
        val properties = delayed[0].getProperties()
        assertEquals("poor_sender_connection", properties["delayed_reason"])
        assertEquals("text", properties["type"])
    }
}
