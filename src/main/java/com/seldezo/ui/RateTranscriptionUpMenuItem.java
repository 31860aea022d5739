/*
 * Shared thumbs-up rating menu entry, created neither checkable nor checked; its arguments pass
 * unchanged to MenuItemBase.
 */
package com.seldezo.ui;

import app.resources.MenuStrings;

public final class RateTranscriptionUpMenuItem extends MenuItemBase {
    public static final RateTranscriptionUpMenuItem rateTranscriptionUp = new RateTranscriptionUpMenuItem(
            MenuStrings.menu_rate_transcription_up, "menu_rate_transcription_up", "ic_thumb_up", false, false, 56);

    /**
     * Equality is by class alone, so any two instances are equal; the constant hashCode keeps
     * hashed collections consistent with that.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RateTranscriptionUpMenuItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 515602418;
    }

    /**
     * Returns a fixed name that does not depend on any field.
     */
    @Override
    public final String toString() {
        return "RateTranscriptionUp";
    }

    public RateTranscriptionUpMenuItem(int textId, String id, String icon, boolean checkable, boolean checked,
            int mask) {
        super(textId, id, icon, checkable, checked, mask);
    }
}
