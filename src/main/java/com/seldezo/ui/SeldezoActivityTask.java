package com.seldezo.ui;

import app.account3.Account2;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.messages.ServiceClient;

/**
 * The UI-thread half of SeldezoActivityCallback: once the offline-image check has answered, an
 * allowed send opens the image picker for the contact, as CheckSendListener does; a refused one
 * does nothing.
 */
public final class SeldezoActivityTask implements Runnable {
	public final SeldezoActivity activity;
	public final Boolean visible;
	public final Contact contact;
	public final Account2 listener;
	public final ServiceClient recipient;
	public final int mode;
	public final ImageSourceType type;
	public final String name;
	public final ChannelUser values;

	public SeldezoActivityTask(SeldezoActivity activity, Boolean visible, Contact contact, Account2 listener, ServiceClient recipient, int mode, ImageSourceType type, String name, ChannelUser values) {
		this.activity = activity;
		this.visible = visible;
		this.contact = contact;
		this.listener = listener;
		this.recipient = recipient;
		this.mode = mode;
		this.type = type;
		this.name = name;
		this.values = values;
	}

	@Override
	public final void run() {
		if (visible != null && visible) {
			new CheckSendListener(activity, contact, listener, recipient, mode, type, name, values).invoke();
		}
	}
}
