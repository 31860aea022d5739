/*
 * Timer that publishes the tracker's location only when the tick value equals the tracker's
 * current wakeLock value; any other tick is ignored.
 */
package app.session;

import app.clock.UiRunner;
import app.core3.TimerBase;

public final class TimerListener
extends TimerBase {
	public final LocationTracker owner;

	public TimerListener(LocationTracker locationTracker, UiRunner uiRunner) {
		super(uiRunner);
		this.owner = locationTracker;
	}

	@Override
	public final void onTick(long l2) {
		LocationTracker locationTracker = this.owner;
		if (l2 != locationTracker.wakeLock) {
			return;
		}
		locationTracker.publish();
	}
}
