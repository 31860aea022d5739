/*
 * Holds the context of one history download: the shared storage item, file name, contact, sources
 * and session. startRequest sends the URL through a new HttpClientImpl whose listener is a
 * MessageSendCallback bound to this controller. cancel passes the outcome to the pending
 * HistoryDownloadListener and then clears it, so later calls find no callback.
 */
package app.history5;

import app.contacts.Contact;
import app.core.SessionStateHolder;
import app.core3.Counter;
import app.history3.HistoryDownloadListener;
import app.history3.HistoryItem;
import app.history3.HistorySources;
import app.net.HttpClientImpl;

public final class RequestController
{
	public RequestController
	(
		HistoryItem sharedStorage,
		String fileName,
		Contact owner,
		HistoryDownloadListener callback,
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
	public final HistoryItem storage;
	public final Counter lock = new Counter(0);
	public final String name;
	public final Contact contact;
	public HistoryDownloadListener pendingCall;
	public final HistorySources listener;
	public final SessionStateHolder session;
	/** The throttle that started this request; its slot is freed once the request ends. */
	public RequestThrottle throttle;

	public final void startRequest(final HistoryItem storage, final String url, final Contact origin)
	{
		final HttpClientImpl client = new HttpClientImpl();
		// The listener is attached before sendFile so the request's callbacks reach
		// MessageSendCallback.
		client.listener = new MessageSendCallback(this, client, storage, origin, url);
		client.sendFile(url, null, true, true, null);
	}

	public final void cancel(boolean forced)
	{
		HistoryDownloadListener callback = pendingCall;
		if (callback != null)
		{
			// The forced flag and storage go to the callback; the callback is cleared only after
			// it returns.
			callback.onDownloadResult(forced, storage);
			pendingCall = null;
		}
	}
}
