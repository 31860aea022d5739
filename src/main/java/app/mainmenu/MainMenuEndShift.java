/*
 * Singleton end-shift entry of the main menu, drawn with the sign-out icon and Error tints;
 * equality and hash depend only on the class.
 */
package app.mainmenu;

import android.graphics.drawable.Drawable;

import app.resources.Drawables;
import app.resources.ViewIds;

public final class MainMenuEndShift extends MainMenuItem {

    /**
     * Mask 114 nulls icon, text and both subtitles but leaves bits 128 and 256 clear, so both
     * Error tints survive.
     */
    public static final MainMenuEndShift END_SHIFT = new MainMenuEndShift(ViewIds.main_menu_end_shift, null, Drawables.ic_main_menu_sign_out, "start_shift_end_shift", null, null, null, MainMenuTint.Error, MainMenuTint.Error, 114);

    public MainMenuEndShift(int code, Drawable icon, Integer iconRes, String textKey, String text, String subtitleKey, String subtitleText, MainMenuTint startTint, MainMenuTint endTint, int mask) {
        super(code, icon, iconRes, textKey, text, subtitleKey, subtitleText, startTint, endTint, mask);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Every instance of this class equals every other, whatever its fields hold.
        return other instanceof MainMenuEndShift;
    }

    @Override
    public final int hashCode() {
        return -769033041;
    }

    @Override
    public final String toString() {
        return "MainMenuEndShift";
    }
}
