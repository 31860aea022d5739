/*
 * Holds the shared kick-user menu entry in kickUser; the constructor passes all its arguments
 * unchanged to MenuItemBase.
 */
package com.seldezo.ui;

import app.resources.MenuStrings;

public final class KickUserMenuItem2 extends MenuItemBase {
    public static final KickUserMenuItem2 kickUser = new KickUserMenuItem2(MenuStrings.details_menu_kick, null,
            "menu_kick_user", "ic_kick_user", null, null, 242);

    public KickUserMenuItem2(int textId, CharSequence text, String id, String icon, Integer iconColor, String tag,
            int mask) {
        super(textId, text, id, icon, iconColor, tag, mask);
    }
}
