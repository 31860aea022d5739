/*
 * Loads a message item's image from the image cache and passes it to the listener, or asks the
 * listener to request the image when the cache has none.
 */
package app.history5;

import app.clock.LoadRequest;
import app.history3.HistoryImageData;
import app.history3.ImageListener;
import app.history3.MessageItem;

import java.util.ArrayList;

public final class TransferTask extends CacheTask {
	public final MessageItem item;
	public final ImageListener listener;
	public final boolean refresh;

	public TransferTask(MessageItem item, ImageListener listener, boolean refresh) {
		this.item = item;
		this.listener = listener;
		this.refresh = refresh;
	}

	@Override
	public final void runPending() {
		// Without running the load, asks the listener for the image with the same id and refresh
		// flag.
		final String key = item.getId();
		final boolean flag = refresh;
		final ImageListener l = listener;
		l.requestImage(key, flag);
	}

	@Override
	public final Runnable apply(HistoryManager options, CappedFile config, ImageCache map, ArrayList<Object> list, LoadRequest thread) {
		final MessageItem item = this.item;
		final String key = item.getId();
		final ImageListener listener = this.listener;
		final boolean refresh = this.refresh;
		// Nothing happens when the listener does not need this image.
		if (!listener.needsLoading(key, refresh)) return null;

		HistoryImageData data = map.readFile(item, refresh);
		if (data == null) {
			// A refresh read that finds nothing falls back to the plain cached copy; only when
			// that is missing too is the image requested.
			if (refresh) {
				data = map.readFile(item, false);
				if (data != null) {
					listener.onImageLoaded(data.id, data.data, data.large, data.path);
					return null;
				}
			}

			listener.requestImage(item.getId(), refresh);
		} else {
			listener.onImageLoaded(data.id, data.data, data.large, data.path);
		}

		return null;
	}
}
