package app.availability;

/**
 * Tells whether a channel name is available.
 */
public final class ChannelNameAvailability extends ApiResult {
	public final boolean isAvailable;

	/**
	 * @param isAvailable {@code true} if the channel
	 * 		name is available
	 */
	public ChannelNameAvailability(boolean isAvailable) {
		super();
		this.isAvailable = isAvailable;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ChannelNameAvailability)) {
			return false;
		}
		ChannelNameAvailability other = (ChannelNameAvailability) o;
		// Equality rests only on the flag, so all instances with the same value are
		// interchangeable.
		return isAvailable == other.isAvailable;
	}

	@Override
	public final int hashCode() {
		// Matches equals: 1231 for true, 1237 for false.
		return Boolean.hashCode(isAvailable);
	}

	@Override
	public final String toString() {
		return "ChannelNameAvailability(isAvailable=" + isAvailable + ")";
	}
}
