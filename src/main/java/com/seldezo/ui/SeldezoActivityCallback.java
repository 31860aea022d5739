/*
 * One-argument callback that takes a Boolean and posts a SeldezoActivityTask to the activity's UI
 * thread. The task gets that Boolean together with the contact, account, service client, mode,
 * image source type, name and channel user captured at construction; invoke itself only forwards
 * them.
 */
package com.seldezo.ui;


import app.account3.Account2;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.messages.ServiceClient;

public final class SeldezoActivityCallback implements nh.l {
	public final SeldezoActivity activity;
	public final Contact contact;
	public final Account2 listener;
	public final ServiceClient recipient;
	public final int mode;
	public final ImageSourceType type;
	public final String name;
	public final ChannelUser values;

	public SeldezoActivityCallback(SeldezoActivity activity, Contact contact, Account2 listener, ServiceClient recipient, int mode, ImageSourceType type, String name, ChannelUser values) {
		this.activity = activity;
		this.contact = contact;
		this.listener = listener;
		this.recipient = recipient;
		this.mode = mode;
		this.type = type;
		this.name = name;
		this.values = values;
	}

	@Override
	public final Object invoke(Object obj) {
		Boolean visible = (Boolean) obj;
		SeldezoActivity activity = this.activity;
		activity.getClass();
		activity.runOnUiThread(new SeldezoActivityTask(activity, visible, this.contact, this.listener, this.recipient, this.mode, this.type, this.name, this.values));
		return ug.m0_2.a;
	}
}
