/*
 * Click handler that acts on an emergency described by a shared ActionHolder and then closes the
 * holder's dialog. ACTION_START starts the emergency from all of the holder's fields, and every
 * other action value cancels the holder's entry.
 */
package com.seldezo.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.emergency.EmergencyEntry;
import app.emergency.EmergencyHandler;
import app.session.ChatSession;
import app.ui.Channel;

public final class DialogButtonClickListener implements View.OnClickListener {
	public final int action;
	public final ActionHolder holder;
	
	public DialogButtonClickListener(ActionHolder holder, int action) {
		this.action = action;
		this.holder = holder;
	}
	
	public static final int ACTION_START = 0;
	
	@Override
	public final void onClick(View view) {
		switch (action) {
			case ACTION_START: {
				ActionHolder holder = this.holder;
				// The session comes from a static field and may be null; without a session or an
				// emergency handler nothing is started or cancelled, yet the dialog below is still
				// dismissed.
				ChatSession session = kotlin.reflect.d0_2.h;
				if (session != null) {
					EmergencyHandler handler = session.emergencyHandler;
					if (handler != null) {
						handler.startEmergency((EmergencyEntry) holder.entry, (Contact) holder.contact, (String) holder.text,
								(ChannelUser) holder.channelUser, (Channel) holder.channel);
					}
				}
				// holder.dialog may be unset, so it is null-checked before dismiss.
				AppCompatDialog dialog = (AlertDialog) holder.dialog;
				if (dialog != null) {
					dialog.dismiss();
				}
				return;
			}
			default: {
				ActionHolder holder = this.holder;
				ChatSession session = kotlin.reflect.d0_2.h;
				if (session != null) {
					EmergencyHandler handler = session.emergencyHandler;
					if (handler != null) {
						handler.cancelEmergency((EmergencyEntry) holder.entry);
					}
				}
				AppCompatDialog dialog = (AlertDialog) holder.dialog;
				if (dialog != null) {
					dialog.dismiss();
				}
				return;
			}
		}
	}

}
