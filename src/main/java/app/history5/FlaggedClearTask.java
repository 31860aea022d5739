/*
 * flags is a mask of entry types. Under the items lock, FlaggedClearTask zeroes the counters for
 * the types whose bits are set and removes every entry whose type shares a bit with the mask;
 * removed entries go to the output list unless clearAll is set. After the lock is released, the
 * voice bit (1) resets the history file, the image bit (8) deletes image files, and clearAll
 * closes the storage and deletes the data. The pending runnable is handed out once.
 */
package app.history5;

import android.support.v4.media.n_2;
import app.buffer.HeaderBuffer;
import app.clock.LoadRequest;
import app.core.FileStream;
import java.util.ArrayList;

public final class FlaggedClearTask extends CacheTask {
	public final boolean clearAll;
	public final int flags;
	public Runnable pending;
	
	@Override
	public final Runnable apply(HistoryManager cache, CappedFile historyFile, ImageCache imageCache, ArrayList another, LoadRequest output) {
		ArrayList items = cache.items;
		synchronized (items) {
			if ((this.flags & 0x1) != 0) {
				cache.voiceCounter.setCounter(0);
			}
			if ((this.flags & 0x2) != 0) {
				cache.alertCounter.setCounter(0);
			}
			if ((this.flags & 0x8) != 0) {
				cache.imageCounter.setCounter(0);
			}
			if ((this.flags & 0x200) != 0) {
				cache.locationCounter.setCounter(0);
			}
			if ((this.flags & 0x1000) != 0) {
				cache.textCounter.setCounter(0);
			}
			if ((this.flags & 0x2000) != 0) {
				cache.emergencyCounter.setCounter(0);
			}
			for (int position = items.size() - 1; position >= 0; position--) {
				BaseEntry item = (BaseEntry)items.get(position);
				int type = item.getType();
				// Matching uses a bitwise AND; for example, flags 0x9 removes entries of type 1
				// and type 8.
				if ((this.flags & type) != 0) {
					items.remove(position);
					if (!this.clearAll) {
						another.add(item);
					}
					// types counted by the shared counter
					if ((type & 0xdf4) != 0) {
						// The miscellaneous counter is decremented once per removed entry, because
						// no bit in the mask resets it directly.
						cache.miscCounter.decrement();
					}
				}
			}
		}
		if ((this.flags & 0x1) != 0) {
			FileStream stream = historyFile.file;
			if (historyFile.writable && stream != null) {
				// Only a writable, open file is reset: four zero bytes are written as a fresh
				// header, and size becomes 0.
				stream.reserveLong(0L);
				stream.seek(0);
				HeaderBuffer header = historyFile.header;
				byte[] bytes = header.bytes;
				bytes[3] = 0;
				bytes[2] = 0;
				bytes[1] = 0;
				bytes[0] = 0;
				header.offset = 4;
				stream.write(bytes, 0, 4);
				stream.flush();
				historyFile.size = 0;
			}
		}
		if ((this.flags & 0x8) != 0) {
			n_2 store = imageCache.cache;
			if (store != null) {
				String[] names = store.e();
				for (int index = 0; index < names.length; index++) {
					String name = names[index];
					// Only names that ImageCache recognises as image files are deleted; other
					// files in the store are kept.
					if (ImageCache.isImageFileName(name)) {
						store.a(name);
					}
				}
			}
		}
		if (this.clearAll) {
			// Storage is closed and cleared before the data file, the images and then the
			// directory itself are deleted.
			cache.storage.close();
			cache.storage.clear();
			FileStream.delete(cache.directory + "data");
			ImageCache.clearImages(cache.directory);
			FileStream.delete(cache.directory);
		}
		Runnable pending = this.pending;
		// Cleared so that runPending cannot run the same runnable again.
		this.pending = null;
		return pending;
	}
	
	public FlaggedClearTask(int flags, boolean clearAll, Runnable pending) {
		this.flags = flags;
		this.pending = pending;
		this.clearAll = clearAll;
	}
	
	@Override
	public final void runPending() {
		Runnable pending = this.pending;
		this.pending = null;
		if (pending != null) {
			pending.run();
		}
	}
}
