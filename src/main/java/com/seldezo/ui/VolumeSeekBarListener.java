/*
 * Turns seek bar moves into a per-user volume in decibels. Each move updates a label and saves the
 * value in the panel's settings, under the resolved user's name or else the contact's name. Only
 * user-driven moves count, and none while the panel's suppressSpinnerEvents is set.
 */
package com.seldezo.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import app.contacts.ChannelUser;
import app.contacts.ContactDetails;
import java.text.NumberFormat;
import util.Listener;

public final class VolumeSeekBarListener extends Listener {

    public final ContactSettingsPanel panel;

    public final TextView label;

    public VolumeSeekBarListener(ContactSettingsPanel contactSettingsPanel, TextView textView) {
        this.panel = contactSettingsPanel;
        this.label = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ContactSettingsPanel contactSettingsPanel = this.panel;
        if (!contactSettingsPanel.suppressSpinnerEvents && fromUser) {
            ChannelUser user = contactSettingsPanel.speakerContact;
            ChannelUser sender = contactSettingsPanel.thirdContact;
            ChannelUser author = contactSettingsPanel.listenerContact;
            // Without a resolved user, the change is applied only when the panel's contact is a
            // ContactDetails.
            ChannelUser resolved = contactSettingsPanel.volumeResolver.resolveSender(user, sender, author);
            if ((contactSettingsPanel.contact instanceof ContactDetails) || resolved != null) {
                // The seek bar is offset so that its middle means no gain
                int volume = progress - 40;
                // Example: progress 40 gives 0 and 55 gives 15; the number is formatted for the
                // default locale.
                String text = contactSettingsPanel.strings.getString("profile_user_volume_db").replace("%value%", NumberFormat.getInstance().format(volume));
                this.label.setText(text);
                String name;
                if (resolved != null) {
                    name = resolved.getName();
                } else {
                    name = contactSettingsPanel.contact.getName();
                }
                // The setting is skipped when io.valnetra.d_2.p returns true for the name, but the
                // label is already updated either way.
                if (!io.valnetra.d_2.p(name)) {
                    contactSettingsPanel.settings.setUserVolume(name, volume);
                }
            }
        }
    }
}
