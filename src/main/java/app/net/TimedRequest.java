/*
 * A request stamped with SystemClock.elapsedRealtime at construction. A non-positive interval is
 * replaced by 30000, so 0 or -5 both yield 30000 and the stored interval is always positive.
 */
package app.net;

import android.os.SystemClock;

import java.util.ArrayList;

public final class TimedRequest extends BaseRequest {
	public long startTime;
	public int interval;
	public ArrayList queue;

	public TimedRequest(String key, ConnectionListener owner, int interval) {
		super(owner, key, (String)null);
		this.startTime = SystemClock.elapsedRealtime();
		if (interval <= 0) {
			interval = 30000;
		}

		this.interval = interval <= 0 ? interval / 30000 : interval;
	}
}
