/*
 * Changes one of the history manager's clamped delay limits, then runs the matching removal pass
 * under the new limit.
 */
package app.history5;

import app.clock.LoadRequest;

import java.util.ArrayList;

// Updates the history limit selected by the target and removes the items it affects.
public final class SetValueTask extends CacheTask {
	public final int target;
	public final int value;

	/**
	 * Mind the order: the first argument is the value, the second selects which limit.
	 */
	public SetValueTask(int value, int delay) {
		this.target = delay;
		this.value = value;
	}

	@Override
	public final void runPending() {
	}

	@Override
	public final Runnable apply(HistoryManager options, CappedFile config, ImageCache map, ArrayList<Object> list, LoadRequest thread) {
		final int kind = target;
		final int limit = value;

		// Target 0 sets alerts, 1 images, 2 locations; any other value sets texts.
		switch (kind) {
			default: {
				options.textDelay = HistoryManager.clampDelay(limit);
				options.removeTexts(list);
				break;
			}

			case 1: {
				options.imageDelay = HistoryManager.clampDelay(limit);
				options.removeByUserType(list, map);
				break;
			}

			case 0: {
				options.alertDelay = HistoryManager.clampDelay(limit);
				options.removeAlerts(list);
				break;
			}

			case 2: {
				options.locationDelay = HistoryManager.clampDelay(limit);
				options.removeLocations(list);
				break;
			}
		}
		return null;
	}
}
