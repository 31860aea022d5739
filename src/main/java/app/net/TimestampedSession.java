/*
 * Pairs a public key with a name and the elapsedRealtime at creation. getFactory builds a
 * NameComparator with 18 on its first call, keeps it in the static cachedFactory, and returns that
 * instance on later calls.
 */
package app.net;

import android.os.SystemClock;

import app.account.NameComparator;
import app.clock.Comparator2;
import app.crypto.PublicKey2;

public final class TimestampedSession {
	public final long createdAt;
	public final PublicKey2 session;
	public final String name;
	public static NameComparator cachedFactory;

	public TimestampedSession(PublicKey2 session, String name) {
		this.createdAt = SystemClock.elapsedRealtime();
		this.session = session;
		this.name = name;
	}

	public static Comparator2 getFactory() {
		NameComparator f = cachedFactory;
		if (f == null) {
			f = new NameComparator(18);
			cachedFactory = f;
		}

		return f;
	}
}
