/*
 * Handles the reply to an add-to-conversation command in two hops. A task whose kind is not 0
 * takes the controller's task runner and posts a copy of itself with kind 0. That copy checks that
 * the session host still equals expectedId. It then applies the command's JSON result to the adhoc
 * conversation, logs the outcome and reports success or failure to the optional callback as a
 * Boolean.
 */
package app.session;

import app.contacts.Adhoc;
import app.functions.Callback1;
import app.net.ClientSession;
import app.photo.ImageUtils;
import app.ui.LogSink;
import app.ui.TaskRunner;
import org.json.JSONObject;

public final class AddUsersTask implements Runnable {
	public final int kind;
	public final AdhocController client;
	public final String expectedId;
	public final ClientSession session;
	public final Callback1 callback;
	public final ConversationCommand request;
	public final Adhoc conversation;
	public final String[] users;

	public AddUsersTask(AdhocController adhocController, String string, ClientSession clientSession, Callback1 callback1, ConversationCommand conversationCommand, Adhoc adhoc, String[] stringArray, int n2) {
		super();
		this.kind = n2;
		this.client = adhocController;
		this.expectedId = string;
		this.session = clientSession;
		this.callback = callback1;
		this.request = conversationCommand;
		this.conversation = adhoc;
		this.users = stringArray;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				AdhocController adhocController = this.client;
				adhocController.getClass();
				ClientSession clientSession = this.session;
				String string = clientSession.getHost();
				// A host that no longer matches expectedId means the reply belongs to another
				// session, so the callback hears false and nothing is applied.
				boolean bl3 = this.expectedId.equals(string);
				Callback1 callback1 = this.callback;
				if (!bl3) {
					if (callback1 == null) break;
					callback1.invoke(Boolean.FALSE);
					break;
				}
				ConversationCommand conversationCommand = this.request;
				JSONObject jSONObject = (JSONObject) conversationCommand.payload;
				String string2 = conversationCommand.errorMessage;
				Adhoc adhoc = this.conversation;
				LogSink logSink = adhocController.logger;
				// Success needs both a JSON payload and an empty error message; otherwise the
				// failure is logged with the error text and the callback hears false.
				if (jSONObject != null && ImageUtils.isEmpty(string2)) {
					bl3 = AdhocController.updateUserCount(adhoc, jSONObject);
					boolean bl4 = adhocController.applyUpdate(adhoc, jSONObject, false, false);
					// Both updates have already run at this point, so an alert is sent if either
					// one reports a change.
					if (bl3 | bl4) {
						clientSession.sendAlert(true, adhoc);
					}
					// Once the conversation holds the requested users, the session leaves its
					// channel.
					if (adhoc.hasUsers(this.users)) {
						clientSession.leaveChannel(adhoc);
					}
					logSink.info("(ADHOC) Added users to " + adhoc);
					if (callback1 == null) break;
					callback1.invoke(Boolean.TRUE);
					break;
				}
				logSink.error("(ADHOC) Failed to add users to " + adhoc + "(" + string2 + ")");
				if (callback1 == null) break;
				callback1.invoke(Boolean.FALSE);
				break;
			}
			default: {
				AdhocController adhocController = this.client;
				TaskRunner taskRunner = (TaskRunner)adhocController.executor.get();
				ClientSession clientSession = this.session;
				ConversationCommand conversationCommand = this.request;
				Adhoc adhoc = this.conversation;
				String[] stringArray = this.users;
				AddUsersTask addUsersTask = new AddUsersTask(adhocController, this.expectedId, clientSession, this.callback, conversationCommand, adhoc, stringArray, 0);
				taskRunner.post(addUsersTask);
			}
		}
	}
}
