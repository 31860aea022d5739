/*
 * A LocationHistoryItem whose setSelectable value is what isDirty reports; the constructor passes
 * every argument to the base class unchanged.
 */
package app.history5;

import app.channel.ChannelUserImpl;

public final class FlagTextEntry extends LocationHistoryItem {
	public boolean enabled;
	
	@Override
	public final void setSelectable(boolean selectable) {
		this.enabled = selectable;
	}
	
	@Override
	public final boolean isDirty() {
		return this.enabled;
	}
	
	public FlagTextEntry(long timestamp, String key, boolean inMemory, String storageKey, boolean isLocal, ChannelUserImpl owner, double source, double channelId, String lat, double lon, String messageId, String suffix) {
		super(timestamp, key, inMemory, storageKey, isLocal, owner, source, channelId, lat, lon, messageId, suffix);
	}
}
