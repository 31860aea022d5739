/*
 * Looks up a contact by name in a ContactList. Flag 0 searches admins, and any other flag searches
 * users. The argument must be a String, or the cast throws.
 */
package app.session;

import app.channel.ContactList;
import app.functions.Callback1;

public final class ContactNameFunction
	implements Callback1 {
	public final int flag;
	public final ContactList store;

	public ContactNameFunction(ContactList store, int i) {
		super();
		this.flag = i;
		this.store = store;
	}

	@Override
	public final Object invoke(Object name) {
		switch (this.flag) {
			case 0:
				return this.store.findAdmin((String) name);
			default:
				return this.store.findUserByName((String) name);
		}
	}
}
