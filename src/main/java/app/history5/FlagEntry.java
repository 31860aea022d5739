/*
 * A HistoryItem2 whose setSelectable value is what isDirty reports; the constructor passes every
 * argument to the base class.
 */
package app.history5;

import app.contacts.ChannelUser;

public final class FlagEntry extends HistoryItem2 {
	public boolean flag;
	
	@Override
	public final void setSelectable(boolean selectable) {
		this.flag = selectable;
	}
	
	@Override
	public final boolean isDirty() {
		return this.flag;
	}
	
	public FlagEntry(long timestamp, String key, boolean inMemory, String storageKey, boolean isLocal, String owner, ChannelUser source, String channelId) {
		super(timestamp, key, inMemory, storageKey, isLocal, owner, source, channelId);
	}
}
