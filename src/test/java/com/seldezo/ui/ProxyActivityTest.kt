/*
 * Launches ProxyActivity with the delete-notification action and the name and channel extras of a
 * dismissed notification. It checks that the activity finishes itself.
 */
package com.seldezo.ui

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class ProxyActivityTest {
    @Test
    fun aDismissedNotificationsIntentIsHandledAndTheProxyCloses() {
        val intent = Intent("com.seldezo.deleteNotification")
            .setClass(RuntimeEnvironment.getApplication(), ProxyActivity::class.java)
            .putExtra("com.seldezo.name", "team")
            .putExtra("com.seldezo.channel", true)
        // setup() runs create, start and resume, so finishing is checked after the whole launch.
        val activity = Robolectric.buildActivity(ProxyActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
    }
}
