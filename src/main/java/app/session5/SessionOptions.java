/*
 * Keeps a message factory, a log sink and account options together in final fields, so they can be
 * passed as one value.
 */
package app.session5;

import app.account3.Account2;
import app.messaging.MessageFactory;
import app.ui.LogSink;

public final class SessionOptions {
	public final MessageFactory client;
	public final LogSink settings;
	public final Account2 options;

	public SessionOptions(MessageFactory client, LogSink settings, Account2 options) {
		this.client = client;
		this.settings = settings;
		this.options = options;
	}
}
