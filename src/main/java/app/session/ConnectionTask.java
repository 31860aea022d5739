package app.session;

import app.account.TaskRunnable;
import app.channel.Channel;
import app.contacts.Contact;
import app.emergency.EmergencyHandler;
import app.event.FolderRemoveEvent;
import app.net.ClientSession;
import app.ui.OnlineStateManager;

/**
 * Runs one of two actions, chosen by kind. Kind 0 stops the emergency handler for the target
 * channel. Any other kind requests the channel, or drops it when offline.
 */
public final class ConnectionTask implements Runnable {
	public final int kind;
	public final Channel target;
	public final ChatSession tunnel;

	public ConnectionTask(ChatSession chatSession, Channel channel, int n2) {
		super();
		this.kind = n2;
		this.tunnel = chatSession;
		this.target = channel;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				EmergencyHandler emergencyHandler = this.tunnel.emergencyHandler;
				Contact contact = emergencyHandler.getContact();
				// Stop only when the handler's current contact is this channel. A null contact or
				// a different channel leaves it running.
				if (contact != null && contact.matches(this.target)) {
					emergencyHandler.cancelEmergency();
				}
				break;
			}
			default: {
				Channel channel = this.target;
				ChatSession chatSession = this.tunnel;
				OnlineStateManager onlineStateManager = chatSession.onlineState;
				// When neither connected nor signed in, the channel stops loading its users and its
				// removal is announced. No request is sent.
				if (!onlineStateManager.isConnected() && !onlineStateManager.isSignedIn()) {
					channel.setLoadingUsers(false);
					chatSession.dispatchEvent(new FolderRemoveEvent(channel));
				} else {
					// The session's id, which the reply's task compares to tell that the session is still the same.
					String string = chatSession.getSessionId();
					AbstractConnectionLoop connectionLoop = new SubscriberListRequest((ClientSession) chatSession.sessionProvider.get(), channel);
					TaskRunnable taskRunnable = new TaskRunnable(chatSession, string, channel, connectionLoop, 19);
					connectionLoop.execute(chatSession.executor, taskRunnable);
				}
			}
		}
	}
}
