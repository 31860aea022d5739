package app.history5;

import app.clock.LoadRequest;

import java.util.ArrayList;

// Restores the queue unless the manager has already started.
public final class ResumeTask extends CacheTask {
	@Override
	public final void runPending() {
	}

	@Override
	public final Runnable apply(HistoryManager options, CappedFile config, ImageCache map, ArrayList<Object> list, LoadRequest thread) {
		// Skipped once the manager has started, so restoring only happens before that.
		if (!options.started) {
			options.restoreQueue();
		}
		return null;
	}
}
