/*
 * A LocalMessage that keeps its own fragment list and payload, and always reports itself as not
 * encrypted, not seen and not readable; canProcess returns the base result.
 */
package app.history5;

import java.util.List;

public final class ListEntry extends LocalMessage {
	public List items;
	public byte[] data;
	
	@Override
	public final boolean canProcess(CappedFile file, ImageCache cache) {
		boolean result = super.canProcess(file, cache);
		this.size = this.size;
		this.offset = this.offset;
		this.length = this.length;
		return result;
	}
	
	@Override
	public final byte[] getPayload() {
		return this.data;
	}
	
	@Override
	public final List getFragments() {
		return this.items;
	}
	
	@Override
	public final boolean isEncrypted() {
		return false;
	}
	
	@Override
	public final boolean isSeen() {
		return false;
	}
	
	@Override
	public final void setPayload(byte[] input) {
		this.data = input;
	}
	
	@Override
	public final void setFragments(List existing) {
		this.items = existing;
	}
	
	@Override
	public final boolean isReadable() {
		return false;
	}
}
