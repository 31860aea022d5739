/*
 * Opens the subscription management screen and walks its navigation graph. A tap on the info
 * container must land on the change page; popping the back stack returns to the info page, whose
 * cancel option then opens the cancel page and sets the screen's title to the localized cancel
 * title. The looper is idled after each step so that each transaction has run before it is
 * checked.
 */
package com.seldezo.ui.iap

import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import app.resources.ViewIds
import com.seldezo.ui.iap.view.IapManageActivity
import com.seldezo.ui.iap.view.IapManageCancelFragment
import com.seldezo.ui.iap.view.IapManageChangeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class IapManagePagesTest {
    @Test
    fun theChangeAndCancelPagesOpenFromTheSubscriptionInfo() {
        testing.AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(IapManageActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // The controller reports the destination, and the host fragment shows which fragment is
        // actually on top.
        val navigation = activity.findNavController(ViewIds.navigation)
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.navigation)!!
        activity.findViewById<View>(ViewIds.iapManageInfoContainer).performClick()
        looper.idle()
        assertEquals(ViewIds.iapManageChangeFragment, navigation.currentDestination!!.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is IapManageChangeFragment)
        // Going back returns to the info page, so the cancel option is on screen for the next tap.
        navigation.popBackStack()
        looper.idle()
        activity.findViewById<View>(ViewIds.cancelOption).performClick()
        looper.idle()
        assertTrue(host.childFragmentManager.primaryNavigationFragment is IapManageCancelFragment)
        assertEquals(app.ui.AppServices.languageManager.getString("iap_cancel_title"), activity.title.toString())
    }
}
