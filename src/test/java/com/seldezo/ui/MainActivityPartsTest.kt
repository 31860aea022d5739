package com.seldezo.ui

import android.os.Looper
import android.widget.TextView
import app.channel.Channel
import app.resources.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class MainActivityPartsTest {
    @Test
    fun aChannelDeletionThatCantBeSentShowsItsError() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        AppTestSupport.awaitStrings()
        // No account is signed in, so the session is not connected and the deletion can't be sent.
        activity.onContactMenuItem(Channel("dispatch"), ViewIds.menu_delete_contact, null, null)
        // The failure is posted back to the main thread once the deletion was tried.
        val end = System.currentTimeMillis() + 10000
        while (activity.popupReference?.get() == null && System.currentTimeMillis() < end) {
            looper.idle()
            Thread.sleep(20)
        }
        val toast = activity.popupReference!!.get()!!.contentView.findViewById<TextView>(R.id.text)
        assertEquals(activity.strings.getString("delete_channel_error"), toast.text.toString())
    }
}
