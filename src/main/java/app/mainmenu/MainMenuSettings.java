/*
 * Singleton settings entry of the main menu; equality, hash and text come from the class alone,
 * not from any field.
 */
package app.mainmenu;

import android.graphics.drawable.Drawable;

import app.resources.Drawables;
import app.resources.ViewIds;

public final class MainMenuSettings extends MainMenuItem {

    /**
     * Mask 498 nulls icon, text and subtitles and replaces the null tints with Primary; the id,
     * icon resource and text key stay.
     */
    public static final MainMenuSettings SETTINGS = new MainMenuSettings(ViewIds.main_menu_settings, null, Drawables.ic_main_menu_settings, "options_settings", null, null, null, null, null, 498);

    public MainMenuSettings(int code, Drawable icon, Integer iconRes, String textKey, String text, String subtitleKey, String subtitleText, MainMenuTint startTint, MainMenuTint endTint, int mask) {
        super(code, icon, iconRes, textKey, text, subtitleKey, subtitleText, startTint, endTint, mask);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any instance of this class equals any other.
        return other instanceof MainMenuSettings;
    }

    @Override
    public final int hashCode() {
        return -1048513429;
    }

    @Override
    public final String toString() {
        return "MainMenuSettings";
    }
}
