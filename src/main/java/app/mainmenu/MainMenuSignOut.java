/*
 * Singleton sign-out entry of the main menu, which shares the sign-out icon with the end-shift
 * entry but uses Secondary tints; its identity depends only on the class.
 */
package app.mainmenu;

import android.graphics.drawable.Drawable;

import app.resources.Drawables;
import app.resources.ViewIds;

public final class MainMenuSignOut extends MainMenuItem {

    /**
     * Mask 114 is 2+16+32+64. It nulls icon, text and both subtitle fields. The Secondary tints are
     * kept because bits 128 and 256 are clear.
     */
    public static final MainMenuSignOut SIGN_OUT = new MainMenuSignOut(ViewIds.main_menu_sign_out, null, Drawables.ic_main_menu_sign_out, "menu_sign_out", null, null, null, MainMenuTint.Secondary, MainMenuTint.Secondary, 114);

    /**
     * Arguments pass straight to MainMenuItem, which applies the mask before the values are
     * stored.
     */
    public MainMenuSignOut(int code, Drawable icon, Integer iconRes, String textKey, String text, String subtitleKey, String subtitleText, MainMenuTint startTint, MainMenuTint endTint, int mask) {
        super(code, icon, iconRes, textKey, text, subtitleKey, subtitleText, startTint, endTint, mask);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Instances compare equal by class alone, which matches the constant hashCode below.
        return other instanceof MainMenuSignOut;
    }

    @Override
    public final int hashCode() {
        return 1731052297;
    }

    @Override
    public final String toString() {
        return "MainMenuSignOut";
    }
}
