/*
 * Defines the shared rate-transcription menu entry, built with its checkable and checked flags
 * both false.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class RateTranscriptionMenuItem extends MenuItemBase {
    public static final RateTranscriptionMenuItem RATE_TRANSCRIPTION = new RateTranscriptionMenuItem(ViewIds.menu_rate_transcription, "menu_rate_transcription", "ic_rate_message", false, false, 56);

    public RateTranscriptionMenuItem(int id, String textKey, String iconDrawableName, boolean checkable, boolean checked, int flags) {
        super(id, textKey, iconDrawableName, checkable, checked, flags);
    }

    @Override
    public final boolean equals(Object other) {
        // Any two instances of this class are equal and share the constant hash below, so equality
        // ignores id, text key, icon and flags.
        if (this != other) {
            if (!(other instanceof RateTranscriptionMenuItem)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return 1716735735;
    }

    @Override
    public final String toString() {
        return "RateTranscription";
    }
}
