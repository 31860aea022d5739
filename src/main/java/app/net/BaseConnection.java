/*
 * Base state for connections. Connect and login each keep a state code and a start time: -1 at
 * construction, 0 counted as done, and 1 the only state that can time out. Timeout checks compare
 * the start times with SystemClock.elapsedRealtime, so start times must use that clock's base.
 */
package app.net;

import android.os.SystemClock;

import app.clock.LoadRequest;

public abstract class BaseConnection implements Connection {
	public int connectState;
	public int loginState;
	public boolean closed;
	public long connectStart;
	public long loginStart;
	public String errorText;
	public LoadRequest listener;
	public int timeout;
	public int priority;

	public BaseConnection() {
		this.connectState = -1;
		this.loginState = -1;
		this.closed = false;
		this.connectStart = 0L;
		this.loginStart = 0L;
		// The default timeout in milliseconds comes from KeepaliveTimer.U; setTimeout replaces it
		// for later checks.
		this.timeout = KeepaliveTimer.U;
	}

	@Override
	public boolean isLoginDone() {
		return this.loginState == 0;
	}

	/**
	 * Cancels the attached LoadRequest; nothing happens while listener is null.
	 */
	public final void cancelTimer() {
		LoadRequest loadTask = this.listener;
		if (loadTask != null) {
			loadTask.cancel();
		}

	}

	@Override
	public final String getErrorText() {
		return this.errorText;
	}

	@Override
	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	@Override
	public final int getPriority() {
		return this.priority;
	}

	@Override
	public final void setPriority(int priority) {
		this.priority = priority;
	}

	@Override
	public final boolean isConnectDone() {
		return this.connectState == 0;
	}

	@Override
	public final int getTimeout() {
		return this.timeout;
	}

	@Override
	public final boolean isTimedOutLogin() {
		// Holding the object lock keeps the state check, the error text and the timer cancel
		// together. With loginStart 10000 and timeout 5000, elapsed 15001 returns true with "timed
		// out after 5000 ms", but 15000 does not, because the compare is strict. Any state other
		// than 0 or 1, including the initial -1, also returns true, without setting error text.
		synchronized(this) {
			if (1 == this.loginState && SystemClock.elapsedRealtime() > this.loginStart + (long)this.timeout) {
				this.errorText = "timed out after " + this.timeout + " ms";
				this.cancelTimer();
				return true;
			} else {
				return this.loginState != 0 && 1 != this.loginState;
			}
		}
	}

	@Override
	public final boolean isTimedOutConnecting() {
		// Same rule as isTimedOutLogin, applied to connectState and connectStart.
		synchronized(this) {
			if (1 == this.connectState && SystemClock.elapsedRealtime() > this.connectStart + (long)this.timeout) {
				this.errorText = "timed out after " + this.timeout + " ms";
				this.cancelTimer();
				return true;
			} else {
				return this.connectState != 0 && 1 != this.connectState;
			}
		}
	}

	@Override
	public final void setListener(LoadRequest listener) {
		this.listener = listener;
	}
}
