/*
 * Checks that the intent a tapped message notification sends to ProxyActivity makes the proxy
 * start MainActivity, asking it to activate the named contact and carrying the name "dispatch"
 * over.
 */
package com.seldezo.ui

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class MainIntentTest {
    @Test
    fun aTappedMessageNotificationOpensTheMainScreenWithItsContact() {
        // The tap's intent, as MessageNotifier builds it.
        val intent = Intent("com.seldezo.activateNotification")
            .setClass(RuntimeEnvironment.getApplication(), ProxyActivity::class.java)
            .putExtra("com.seldezo.name", "dispatch")
            .putExtra("com.seldezo.channel", true)
            .putExtra("com.seldezo.openHistoryScreen", true)
        // setup() takes the proxy through its create, start and resume, where it hands the intent
        // on.
        Robolectric.buildActivity(ProxyActivity::class.java, intent).setup()
        // The application's shadow records the activity start that the proxy makes.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // The default false makes the check fail when the proxy leaves this extra off.
        assertTrue(started.getBooleanExtra("com.seldezo.activateContact", false))
        assertEquals("dispatch", started.getStringExtra("com.seldezo.name"))
    }
}
