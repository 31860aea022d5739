/*
 * Handles the reply to a rename_conversation command in two hops: a task whose kind is not 0 posts
 * a kind-0 copy of itself to the controller's task runner. The copy does nothing unless the
 * session host still equals expectedId. On a JSON reply with no error, it resolves pending
 * operation 3 as successful, applies the reply to the adhoc and posts an AdhocMessage. Otherwise
 * it resolves operation 3 as failed, sends an alert for the contact and logs the error.
 */
package app.session;

import app.contacts.Adhoc;
import app.contacts.Contact;
import app.event.AdhocMessage;
import app.net.ClientSession;
import app.photo.ImageUtils;
import app.ui.LogSink;
import app.ui.TaskRunner;
import org.json.JSONObject;

public final class RenameTask implements Runnable {
	public final int kind;
	public final AdhocController client;
	public final String expectedId;
	public final ClientSession session;
	public final ConversationCommand request;
	public final Contact conversation;
	public final Adhoc callback;

	public RenameTask(AdhocController adhocController, String string, ClientSession clientSession, ConversationCommand conversationCommand, Contact contact, Adhoc adhoc, int n2) {
		super();
		this.kind = n2;
		this.client = adhocController;
		this.expectedId = string;
		this.session = clientSession;
		this.request = conversationCommand;
		this.conversation = contact;
		this.callback = adhoc;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				AdhocController adhocController = this.client;
				adhocController.getClass();
				ClientSession clientSession = this.session;
				String string = clientSession.getHost();
				// A changed host means the reply belongs to another session, so it is dropped
				// without resolving anything or logging.
				if (this.expectedId.equals(string)) {
					ConversationCommand conversationCommand = this.request;
					JSONObject jSONObject = (JSONObject) conversationCommand.payload;
					String string2 = conversationCommand.errorMessage;
					Contact contact = this.conversation;
					LogSink logSink = adhocController.logger;
					if (jSONObject != null && ImageUtils.isEmpty(string2)) {
						((app.channel.ChatItem) contact).resolvePending(3, true);
						logSink.info("(ADHOC) Renamed " + contact);
						// Applies the reply with the last flag true; the add-users path passes
						// false there.
						adhocController.applyUpdate(this.callback, jSONObject, false, true);
						clientSession.getProfileStore().post(new AdhocMessage(this.callback));
					} else {
						((app.channel.ChatItem) contact).resolvePending(3, false);
						clientSession.sendAlert(true, contact);
						logSink.error("(ADHOC) Failed to rename " + contact + " (" + string2 + ")");
					}
				}
				break;
			}
			default: {
				AdhocController adhocController = this.client;
				TaskRunner taskRunner = (TaskRunner)adhocController.executor.get();
				ClientSession clientSession = this.session;
				ConversationCommand conversationCommand = this.request;
				Contact contact = this.conversation;
				Adhoc adhoc = this.callback;
				taskRunner.post(new RenameTask(adhocController, this.expectedId, clientSession, conversationCommand, contact, adhoc, 0));
			}
		}
	}
}
