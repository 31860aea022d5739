/*
 * DelegatingEntry wraps another LocalMessage, copying the source's base fields at construction and
 * forwarding most reads to the entry that source.asEntry returns. It keeps its own fragment list
 * and payload. Pin and long-slot writes, clearPending, the size, offset and length that canProcess
 * leaves, and the message id from applyContent are all pushed to the delegate. Because asEntry
 * returns the delegate, wrapping a DelegatingEntry wraps the inner entry rather than nesting
 * wrappers.
 */
package app.history5;

import app.history3.MessageItem;
import java.util.List;

public final class DelegatingEntry extends LocalMessage {
	/**
	 * Holds source.asEntry(), not the source object itself.
	 */
	public final LocalMessage delegate;
	public List items;
	public byte[] data;
	/** Long slot values last stored through setLongAt: the slot and its value. */
	public int updated;
	public long expires;
	
	@Override
	public final boolean isEncrypted() {
		return this.delegate.isEncrypted();
	}
	
	@Override
	public final long getTimeAt(int pos) {
		return this.delegate.getTimeAt(pos);
	}
	
	@Override
	public final String getCachePath() {
		return this.delegate.getCachePath();
	}
	
	@Override
	public final int getIntAt(int pos) {
		return this.delegate.getIntAt(pos);
	}
	
	@Override
	public final void clearPending() {
		super.clearPending();
		// Clears this entry's pending state first, then the delegate's.
		this.delegate.clearPending();
	}
	
	@Override
	public final void setLongAt(int flags, long value) {
		this.updated = flags;
		this.expires = value;
		// Keeps the values locally, then forwards them so the delegate's slots match.
		this.delegate.setLongAt(flags, value);
	}
	
	@Override
	public final BaseEntry asEntry() {
		return this.delegate;
	}
	
	@Override
	public final String getTextAt(int pos) {
		return this.delegate.getTextAt(pos);
	}
	
	@Override
	public final void setPins(int pins) {
		this.delegate.setPins(pins);
	}
	
	@Override
	public final boolean canProcess(CappedFile file, ImageCache cache) {
		// The base call may change size, offset and length; they are copied to the delegate so
		// both entries agree.
		boolean result = super.canProcess(file, cache);
		int size = this.size;
		this.offset = this.offset;
		int length = this.length;
		this.delegate.size = size;
		this.delegate.offset = this.offset;
		this.delegate.length = length;
		return result;
	}
	
	@Override
	public final long getLastUpdate() {
		return this.delegate.getLastUpdate();
	}
	
	@Override
	public final int getFlags() {
		return this.delegate.getFlags();
	}
	
	@Override
	public final String getId() {
		return this.delegate.getId();
	}
	
	@Override
	public final boolean isSameAs(MessageItem other) {
		boolean flag = true;
		// Counts as the same entry when other is the delegate itself or when the base comparison
		// matches.
		if (other != this.delegate) {
			if (!super.isSameAs(other)) {
				flag = false;
			}
		}
		return flag;
	}
	
	@Override
	public final long getTimestamp() {
		return this.delegate.getTimestamp();
	}
	
	@Override
	public final List getFragments() {
		return this.items;
	}
	
	@Override
	public final byte[] getPayload() {
		return this.data;
	}
	
	@Override
	public final String getHint() {
		return this.delegate.getHint();
	}
	
	@Override
	public final void applyContent(String existingVersion, byte[] item, List existing, int flags) {
		super.applyContent(existingVersion, item, existing, flags);
		// After the base update, this entry's offset is reset to 0 and the delegate takes the new
		// message id; the delegate's offset is left as it was.
		this.offset = 0;
		this.delegate.messageId = existingVersion;
	}
	
	@Override
	public final void setFragments(List existing) {
		this.items = existing;
	}
	
	@Override
	public final void setPayload(byte[] input) {
		this.data = input;
	}
	
	@Override
	public final boolean isLocal() {
		return this.delegate.isLocal();
	}
	
	@Override
	public final boolean isSeen() {
		return this.delegate.isSeen();
	}
	
	public DelegatingEntry(LocalMessage source) {
		super(source.getTimestamp(), source.isPrivate, source.getId(), source.messageId, source.offset, source.size, source.length, source.label2, source.description);
		this.delegate = (LocalMessage)source.asEntry();
	}
	
	@Override
	public final boolean isReadable() {
		return this.delegate.isReadable();
	}
	
	@Override
	public final String getStorageName() {
		return this.delegate.getStorageName();
	}
}
