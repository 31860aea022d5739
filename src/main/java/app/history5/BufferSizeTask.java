package app.history5;

import app.clock.LoadRequest;

import java.util.ArrayList;

// Sets a new maximum size for the cache file, kept between 16 MB and 1 GB.
public final class BufferSizeTask extends CacheTask {
	public final int size;

	public BufferSizeTask(int limit) {
		this.size = limit;
	}

	@Override
	public final void runPending() {
	}

	@Override
	public final Runnable apply(HistoryManager options, CappedFile config, ImageCache map, ArrayList<Object> list, LoadRequest thread) {
		int maxSize = size;

		// Clamps to 0x1000000 (16 MiB) through 0x40000000 (1 GiB).
		if (maxSize < 0x1000000) {
			maxSize = 0x1000000;
		} else if (maxSize > 0x40000000) {
			maxSize = 0x40000000;
		}

		// A limit below the file's current size is ignored, leaving the old maximum.
		if (maxSize >= config.size) {
			config.maxSize = maxSize;
		}

		return null;
	}
}
