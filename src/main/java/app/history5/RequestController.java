package app.history5;

import app.contacts.Contact;
import app.core.SessionStateHolder;
import app.core3.Counter;
import app.history3.HistorySources;
import app.history3.HistoryStore;
import app.history3.PendingCall;
import app.net.HttpClientImpl;

public final class RequestController
{
	public RequestController
	(
		HistoryStore sharedStorage,
		String fileName,
		Contact owner,
		PendingCall callback,
		HistorySources sources,
		SessionStateHolder session
	)
	{
		storage = sharedStorage;
		name = fileName;
		contact = owner;
		pendingCall = callback;
		listener = sources;
		this.session = session;
	}

	// Fields
	public final HistoryStore storage;
	public final Counter lock = new Counter(0);
	public final String name;
	public final Contact contact;
	public PendingCall pendingCall;
	public final HistorySources listener;
	public final SessionStateHolder session;

	/**
	 * The storage argument, not the field, goes to the callback. The listener is set before
	 * sendFile so that the client can reach it.
	 */
	public final void startRequest(final HistoryStore storage, final String url, final Contact origin)
	{
		final HttpClientImpl client = new HttpClientImpl();
		client.listener = new MessageSendCallback(this, client, storage, origin, url);
		client.sendFile(url, null, true, true, null);
	}

	public final void cancel(boolean forced)
	{
		// The callback is read once into a local. It is cleared after completing, so a second
		// cancel does nothing.
		PendingCall callback = pendingCall;
		if (callback != null)
		{
			callback.complete(forced, storage);
			pendingCall = null;
		}
	}
}
