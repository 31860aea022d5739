package app.mainmenu;

import android.graphics.drawable.Drawable;

import com.seldezo.ui.MenuItem2;

public abstract class MainMenuItem extends MenuItem2 {
    public final MainMenuTint startTint;
    public final MainMenuTint endTint;

    // Each set bit of mask replaces the matching argument with its default.
    public MainMenuItem(int code, Drawable icon, Integer iconRes, String textKey, String text, String subtitleKey, String subtitleText, MainMenuTint startTint, MainMenuTint endTint, int mask) {
        // The remaining MenuItem2 arguments keep their defaults, whatever the mask.
        super(
                code,
                (mask & 8) != 0 ? null : textKey,
                (mask & 16) != 0 ? null : text,
                null,
                (mask & 4) != 0 ? null : iconRes,
                (mask & 2) != 0 ? null : icon,
                (mask & 32) != 0 ? null : subtitleKey,
                (mask & 64) != 0 ? null : subtitleText,
                null,
                null,
                null,
                "error_unknown",
                true,
                false,
                null);

        // Bits 128 and 256 replace the start and end tints with Primary. For example, mask 498
        // sets both and mask 114 sets neither.
        this.startTint = (mask & 128) != 0 ? MainMenuTint.Primary : startTint;
        this.endTint = (mask & 256) != 0 ? MainMenuTint.Primary : endTint;
    }

    /** The drawable resource of the icon, which the item hands to MenuItem2 after the icon url. */
    public final Integer getIconRes() {
        return getIconTint();
    }

    /** The menu id of this item, which its click handler switches on. */
    public final int getId() {
        return getCode();
    }
}
