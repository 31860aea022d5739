/*
 * Checks that the history screen's talk controls drive the voice controller. An account is made
 * current, and a contact is added and selected before HistoryActivity is opened. Pressing talk
 * must start an outgoing voice message owned by that contact and marked with ButtonType.History.
 * Releasing talk must stop sending.
 */
package app.history

import android.os.Looper
import app.account2.ButtonType
import app.account3.AccountManager2
import app.channel.Channel
import app.contacts.ChannelNavigator
import app.messages.VoiceController
import app.session.OutgoingVoiceMessage
import app.ui.AccountDomains
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.SeldezoApplication
import com.seldezo.ui.history.HistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class HistoryTalkTest {
    private val component: ApplicationComponent
        get() = (RuntimeEnvironment.getApplication() as SeldezoApplication).generatedComponent() as ApplicationComponent

    @Test
    fun theHistoryScreensTalkButtonTalksToTheSelectedContact() {
        val accounts = component.accountRegistryProvider.get() as AccountManager2
        accounts.setCurrent(accounts.create("owner01", "secret99", null, object : AccountDomains {}))
        // Access level 2 marks the contact as online; it is also added to the current account's
        // contact repository before it is selected.
        val dispatch = Channel("dispatch").apply { setAccessLevel(2) }
        accounts.getCurrent().contactRepository.addContact(dispatch)
        kotlin.reflect.d0_2.h = component.chatSessionProvider.get()
        try {
            (component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(dispatch)
            val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
            // Idles the main looper so the activity's posted work finishes before talk is pressed.
            shadowOf(Looper.getMainLooper()).idle()
            val voice = component.voiceControllerProvider.get() as VoiceController
            activity.viewModel.onTalkPress()
            assertTrue(voice.isSending())
            val message = voice.getActiveItem() as OutgoingVoiceMessage
            // assertSame: the message must carry the very Channel instance that was selected, not
            // an equal copy.
            assertSame(dispatch, message.getOwner())
            assertEquals(ButtonType.History, message.source)
            activity.viewModel.onTalkRelease()
            assertFalse(voice.isSending())
        } finally {
            // Reset in finally, so the value set before the try does not reach other tests.
            kotlin.reflect.d0_2.h = null
        }
    }
}
