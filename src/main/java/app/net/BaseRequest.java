/*
 * Common base for requests. It holds a replaceable owner, a fixed key and a fixed tag. One
 * SortComparator, built with 28, is shared by all subclasses as defaultFactory.
 */
package app.net;

import app.account.SortComparator;

public abstract class BaseRequest {
	public static final SortComparator defaultFactory = new SortComparator(28);

	public ConnectionListener owner;
	public final String key;
	public final String tag;

	public BaseRequest(ConnectionListener owner, String key, String tag) {
		this.owner = owner;
		this.key = key;
		this.tag = tag;
	}
}
