/*
 * Turns seek bar moves on the profile screen into a per-contact volume: each progress change
 * updates the dB label and stores the value under the contact's name.
 */
package com.seldezo.ui;

import android.widget.SeekBar;

import audio.ContactVolumes;
import app.localization.LocalizedStrings;

import java.text.NumberFormat;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final LocalizedStrings settings;
    public final ProfileActivity activity;

    public VolumeSeekListener(ProfileActivity activity, LocalizedStrings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek bar starts at -40 dB
        int value = progress - 40;

        // The label replaces %value% with the locale-formatted number; for example progress 25
        // shows 25 - 40 = -15.
        activity.volumeValueText.setText(settings.getString("profile_user_volume_db").replace("%value%", NumberFormat.getInstance().format(value)));

        String name = activity.contact.getName();
        // Without a contact name the label still updates but no volume is stored; changes not made
        // by the user are stored too.
        if (name != null) {
			((ContactVolumes) activity.volumeProvider.get()).setVolume(name, value);
        }
    }
}
