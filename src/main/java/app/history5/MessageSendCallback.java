package app.history5;

import app.contacts.Contact;
import app.history3.HistoryItem;
import app.net.HttpClient;
import app.net.HttpClientImpl;
import java.io.ByteArrayOutputStream;

/**
 * Hears the download that a RequestController started for a history item: the body's chunks are
 * kept, and the end of the request reports success or failure to the controller's callback once,
 * then frees the request's slot in its throttle.
 */
public final class MessageSendCallback implements app.net.ResponseCallback {
	public final RequestController controller;
	public final HttpClientImpl client;
	public final HistoryItem storage;
	public final Contact origin;
	public final String url;
	public final ByteArrayOutputStream body = new ByteArrayOutputStream();

	public MessageSendCallback(RequestController controller, HttpClientImpl client, HistoryItem storage, Contact origin, String url) {
		this.controller = controller;
		this.client = client;
		this.storage = storage;
		this.origin = origin;
		this.url = url;
	}

	@Override
	public void onBytes(byte[] data) {
		synchronized (body) {
			body.write(data, 0, data.length);
		}
	}

	@Override
	public void onSuccess(HttpClient httpClient, byte[][] data) {
		finish(true);
	}

	@Override
	public void onFailure(HttpClient httpClient, int code, String message, byte[][] data) {
		finish(false);
	}

	private boolean finished;

	private void finish(boolean success) {
		synchronized (this) {
			// A request ends once: a second report neither calls back nor frees the slot again.
			if (finished) {
				return;
			}
			finished = true;
		}
		controller.cancel(success);
		RequestThrottle throttle = controller.throttle;
		if (throttle != null) {
			throttle.release();
		}
	}

	/** The body received so far. */
	public byte[] getBody() {
		synchronized (body) {
			return body.toByteArray();
		}
	}
}
