/*
 * Result value wrapping a list of usernames; equality, hash and text all delegate to that list, so
 * two results match only when they hold equal names in the same order.
 */
package app.availability;

import java.util.ArrayList;

/**
 * Wrapper which contains a list of usernames.
 */
public final class NetworkUsernames extends ApiResult {
	public final ArrayList<String> usernames;

	/**
	 * @param usernames list of usernames
	 */
	public NetworkUsernames(ArrayList<String> usernames) {
		super();
		// The list is kept as given, so later changes by the caller show through this object.
		this.usernames = usernames;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof NetworkUsernames)) {
			return false;
		}
		NetworkUsernames other = (NetworkUsernames) o;
		return usernames.equals(other.usernames);
	}

	@Override
	public final int hashCode() {
		return usernames.hashCode();
	}

	@Override
	public final String toString() {
		return "NetworkUsernames(usernames=" + usernames + ")";
	}
}
