/*
 * Records the outcome of a location-update command in the tracker and logs it. Tracking is set to
 * whether the command did not stop. Unless the update is forced, nothing more happens when that
 * value is unchanged. Otherwise the start timestamp is stored as lastFixTime, and the time elapsed
 * since it is logged, either as a success with the fix that was sent or as a failure with the
 * error.
 */
package app.session;

import android.os.SystemClock;
import app.clock.Clock;
import app.geom.DebugLog;
import app.location2.LocationFix;
import app.ui.LogSink;
import java.text.DateFormat;

public final class LocationUpdateTask implements Runnable {
	public final LocationTracker geoState;
	public final ServerCommand update;
	public final boolean forced;
	public final long timestamp;
	public final LogSink logger;

	public LocationUpdateTask(LocationTracker locationTracker, ServerCommand serverCommand, boolean bl2, long l2, LogSink logSink) {
		this.geoState = locationTracker;
		this.update = serverCommand;
		this.forced = bl2;
		this.timestamp = l2;
		this.logger = logSink;
	}

	@Override
	public final void run() {
		LocationTracker locationTracker = this.geoState;
		boolean bl2 = locationTracker.tracking;
		ServerCommand serverCommand = this.update;
		boolean bl3 = !serverCommand.stopped;
		locationTracker.tracking = bl3;
		if (!this.forced && bl3 == bl2) {
			return;
		}
		long l2 = this.timestamp;
		locationTracker.lastFixTime = l2;
		DateFormat dateFormat = Clock.dateFormat;
		// Elapsed milliseconds since the timestamp; for example, a start at 10000 with the clock
		// now at 10250 logs 250 ms.
		l2 = SystemClock.elapsedRealtime() - l2;
		bl3 = locationTracker.tracking;
		LogSink logSink = this.logger;
		if (bl3) {
			logSink.info("(GEO) Sent location update in " + l2 + " ms (" + (LocationFix)serverCommand.payload + ")");
			return;
		}
		StringBuilder stringBuilder = new StringBuilder("(GEO) Failed to send location update in ");
		stringBuilder.append(l2);
		stringBuilder.append(" ms (");
		DebugLog.logError(stringBuilder, serverCommand.errorMessage, ")", logSink);
	}
}
