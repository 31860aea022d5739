package com.seldezo.ui

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun theApplicationStartsAndTheLauncherScreenOpens() {
        assertTrue(RuntimeEnvironment.getApplication() is SeldezoApplication)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.window.decorView.isAttachedToWindow)
        assertTrue(activity.findViewById<android.view.View>(app.resources.ViewIds.flipper) is ViewFlipper)
    }
}
