/*
 * A channel with a pendingClose flag. isRestricted3 reads it and clears it in one call, so a set
 * flag is reported once. setReconnecting also clears it.
 */
package app.session;

import app.channel.Channel;

public final class ResumableChat
	extends Channel {
	public boolean pendingClose;

	public ResumableChat(String name) {
		super(name);
	}

	public final boolean isRestricted3() {
		boolean result = this.pendingClose;
		this.pendingClose = false;
		return result;
	}

	@Override
	public final void setReconnecting(boolean newValue) {
		this.pendingClose = false;
		super.setReconnecting(newValue);
	}
}
