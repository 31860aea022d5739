/*
 * Opens the dispatch call history screen for a channel the current account holds and checks that
 * it stays open with an adapter on its history list. An account with no server is made current,
 * and a channel named dispatch is added to its contacts, matching the channel-name extra of the
 * intent. The chat session is put in kotlin.reflect.d0_2.h for the run and set back to null in
 * finally, so the value does not outlive the test even when an assertion fails.
 */
package com.seldezo.ui.dispatch

import android.content.Intent
import android.os.Looper
import app.account3.AccountManager2
import app.channel.Channel
import app.resources.ViewIds
import app.ui.AccountDomains
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.SeldezoApplication
import com.seldezo.ui.ListViewEx
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class DispatchCallHistoryTest {
    private val component: ApplicationComponent
        get() = (RuntimeEnvironment.getApplication() as SeldezoApplication).generatedComponent() as ApplicationComponent

    @Test
    fun theCallHistoryOpensForADispatchChannel() {
        val accounts = component.accountRegistryProvider.get() as AccountManager2
        accounts.setCurrent(accounts.create("owner01", "secret99", null, object : AccountDomains {}))
        // This name must equal the CHANNEL_NAME extra below.
        accounts.getCurrent().contactRepository.addContact(Channel("dispatch"))
        kotlin.reflect.d0_2.h = component.chatSessionProvider.get()
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), DispatchCallHistoryActivity::class.java)
                .putExtra("com.seldezo.ui.dispatch.call_id", 7L)
                .putExtra("com.seldezo.ui.dispatch.CHANNEL_NAME", "dispatch")
                .putExtra("com.seldezo.ui.dispatch.CALL_USER_NAME", "alice")
            val activity = Robolectric.buildActivity(DispatchCallHistoryActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // The activity must still be open after setup and the idle.
            assertFalse(activity.isFinishing)
            assertNotNull(activity.findViewById<ListViewEx>(ViewIds.details_history_list).adapter)
        } finally {
            kotlin.reflect.d0_2.h = null
        }
    }
}
