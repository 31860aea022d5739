/*
 * Computes when a timer for a message item runs out on the elapsed-realtime clock, and shares one
 * comparator made on first use.
 */
package app.history5;

import android.os.SystemClock;

import app.account.NameComparator;
import app.clock.Clock;
import app.clock.Comparator2;
import app.history3.MessageItem;

import java.text.DateFormat;

public final class ExpiryTimer {
	public long expiry;
	public MessageItem item;

	public static Comparator2 getPool() {
		NameComparator result = pool;
		if (result == null) {
			result = new NameComparator(20);
			pool = result;
		}

		return result;
	}

	/**
	 * The expiry is the lower of now and the item's length, plus the delay; a delay of zero or
	 * less gives 0. With now 5000, length 3000 and delay 200, expiry is 3200.
	 */
	public final void start(MessageItem item, int delay) {
		this.item = item;
		final long maxExpiry = item.getLength();
		DateFormat df = Clock.format;
		final long now = SystemClock.elapsedRealtime();
		long expiry = now;
		int time = delay;
		if (time > 0) {
			if (expiry > maxExpiry) {
				expiry = maxExpiry;
			}
			expiry += time;
		} else {
			expiry = 0;
		}
		this.expiry = expiry;
	}

	public static NameComparator pool;
}
