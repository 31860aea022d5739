/*
 * Reacts to channel events for a client. joinChannel only sends an invitation_accepted analytics
 * event. onChannelsReceived and createChannel post tasks to the client. leaveChannel opens the
 * talk screen for the named contact if it exists.
 */
package app.session

import app.account3.AccountManager2
import app.analytics.AnalyticsSink
import app.analytics.KeyedAnalyticsSink
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.channels2.ChannelEvents
import app.channels2.ChannelInfo
import app.ui.AppServices
import app.ui.SignInManager
import app.ui.TalkScreenSource
import app.ui.TalkStartReason
import com.seldezo.ui.FunctionRunnable

class InvitationHandler(val client: ChatClient, val signInManager: SignInManager, val accounts: AccountManager2) :
    ChannelEvents {

    override fun joinChannel(name: String, code: String) {
        val analytics: AnalyticsSink = AppServices.analyticsProvider.get() as KeyedAnalyticsSink
        // 1 when this is the only account of a signed-in user
        val isNew = if (this.signInManager.isConnectedToService() && this.accounts.getCount() == 1) 1 else 0
        val event = MutableEvent("invitation_accepted", 0)
        event.addProperty2("new", isNew)
        event.setFlag16()
        analytics.sendEvent(WrappedEvent(event, 0))
    }

    override fun onChannelsReceived(channels: Array<ChannelInfo>, reqId: String?, error: String?) {
        // The received channels are handed to a FunctionRunnable only while the connection is
        // paused and at least one channel arrived.
        if (client.connectionState.isPaused() && channels.size >= 1) {
            client.postTask(FunctionRunnable(client, channels))
        }
        // Without a request id no GroupAdminTask is posted, although the channel task above may
        // already have been.
        if (reqId == null) {
            return
        }
        client.postTask(GroupAdminTask(client, reqId, error, 12))
    }

    override fun leaveChannel(name: String) {
        val contact = client.contactRepository.findContact(name)
        // An unknown name does nothing.
        if (contact != null) {
            client.selectContactInternal(contact, null, null, TalkStartReason.Link, TalkScreenSource.TalkScreen)
        }
    }

    override fun createChannel(name: String, code: String) {
        client.postTask(GroupAdminTask(client, name, code, 1))
    }
}
