/*
 * Asks the history manager for the one entry matching the task's name, flags, host, channel, token
 * and range, and lets another thread block until the answer is set.
 */
package app.history5;

import app.clock.LoadRequest;

import java.util.ArrayList;

// Looks up a matching entry and lets a caller wait for it.
public class RequestTask extends CacheTask {
	public String user;
	public String token;
	public String host;
	public String password;
	public boolean encrypted;
	public int flags;
	public int mode;
	public BaseEntry result;
	public String channel;
	public String name;
	public long rangeStart;
	public long rangeEnd;

	// Range bounds start at -1.
	public RequestTask(String name, boolean encrypted, int mode, int flags, String host, String password, String channel, String token) {
		// -1 marks an unset bound; both bounds go to findMatchingItem as they are.
		rangeStart = -1;
		rangeEnd = -1;
		this.name = name;
		this.encrypted = encrypted;
		this.mode = mode;
		this.flags = flags;
		this.host = host;
		this.password = password;
		this.channel = channel;
		this.token = token;
	}

	@Override
	public final void runPending() {
		// A task dropped this way still sets a null result, so a caller waiting in getResult is
		// woken.
		setResult(null);
	}

	@Override
	public final Runnable apply(HistoryManager options, CappedFile config, ImageCache map, ArrayList<Object> list, LoadRequest thread) {
		BaseEntry profile = options.findMatchingItem(name, encrypted, mode, flags, host, password, channel, token, thread, user, rangeStart, rangeEnd, null);
		setResult(profile);

		return null;
	}

	public synchronized void setResult(BaseEntry item) {
		result = item;
		done = true;
		signal();
	}

	// Waits for the result, then returns the matched entry.
	public final synchronized BaseEntry getResult() {
		// Once done is set the result returns at once; null means no match or a dropped task.
		if (done) {
			return result;
		}

		await(Integer.MAX_VALUE);

		return result;
	}

	public RequestTask() {
	}
}
