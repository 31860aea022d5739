/*
 * Shared thumbs-down rating menu entry, created neither checkable nor checked; its arguments pass
 * unchanged to MenuItemBase.
 */
package com.seldezo.ui;

import app.resources.MenuStrings;

public final class RateTranscriptionDownMenuItem extends MenuItemBase {
    public static final RateTranscriptionDownMenuItem rateTranscriptionDown = new RateTranscriptionDownMenuItem(
            MenuStrings.menu_rate_transcription_down, "menu_rate_transcription_down", "ic_thumb_down", false, false,
            56);

    /**
     * Equality is by class alone, so any two instances are equal; the constant hashCode keeps
     * hashed collections consistent with that.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RateTranscriptionDownMenuItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1572181049;
    }

    /**
     * Returns a fixed name that does not depend on any field.
     */
    @Override
    public final String toString() {
        return "RateTranscriptionDown";
    }

    public RateTranscriptionDownMenuItem(int textId, String id, String icon, boolean checkable, boolean checked,
            int mask) {
        super(textId, id, icon, checkable, checked, mask);
    }
}
