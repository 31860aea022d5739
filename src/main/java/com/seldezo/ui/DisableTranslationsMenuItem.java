/*
 * Defines one shared menu entry for turning off translations. It is built from a string resource,
 * an id and an icon name, and has no preset title, icon color or description.
 */
package com.seldezo.ui;

import app.resources.MenuStrings;

public final class DisableTranslationsMenuItem extends MenuItemBase {

    public static final DisableTranslationsMenuItem INSTANCE = new DisableTranslationsMenuItem(
            MenuStrings.menu_disable_translations, null, "translations_menu_disable", "ic_translation", null, null, 242);

    public DisableTranslationsMenuItem(int titleRes, CharSequence title, String id, String iconName, Integer iconColor,
            String description, int defaultsMask) {
        super(titleRes, title, id, iconName, iconColor, description, defaultsMask);
    }
}
