/*
 * Singleton exit entry of the main menu with Secondary tints; equals accepts any instance of this
 * class, hashCode returns a constant and toString a fixed name, so the fields play no part in
 * identity.
 */
package app.mainmenu;

import android.graphics.drawable.Drawable;

import app.resources.Drawables;
import app.resources.ViewIds;

public final class MainMenuExit extends MainMenuItem {

    /**
     * Mask 114 is 2+16+32+64. It nulls icon, text and both subtitle fields. The Secondary tints are
     * kept because bits 128 and 256 are clear.
     */
    public static final MainMenuExit EXIT = new MainMenuExit(ViewIds.main_menu_exit, null, Drawables.ic_main_menu_exit, "menu_exit", null, null, null, MainMenuTint.Secondary, MainMenuTint.Secondary, 114);

    /**
     * Arguments pass unchanged to MainMenuItem, which applies the mask.
     */
    public MainMenuExit(int code, Drawable icon, Integer iconRes, String textKey, String text, String subtitleKey, String subtitleText, MainMenuTint startTint, MainMenuTint endTint, int mask) {
        super(code, icon, iconRes, textKey, text, subtitleKey, subtitleText, startTint, endTint, mask);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Two exit items built with different arguments still compare equal.
        return other instanceof MainMenuExit;
    }

    @Override
    public final int hashCode() {
        return -194685594;
    }

    @Override
    public final String toString() {
        return "MainMenuExit";
    }
}
