/*
 * Holds the shared leave-adhoc menu entry in leaveAdhoc with the ic_delete icon; arguments go
 * unchanged to MenuItemBase.
 */
package com.seldezo.ui;

import app.resources.MenuStrings;

public final class LeaveAdhocMenuItem extends MenuItemBase {
    public static final LeaveAdhocMenuItem leaveAdhoc = new LeaveAdhocMenuItem(MenuStrings.details_menu_leave, null,
            "menu_leave_adhoc", "ic_delete", null, null, 242);

    public LeaveAdhocMenuItem(int textId, CharSequence text, String id, String icon, Integer iconColor, String tag,
            int mask) {
        super(textId, text, id, icon, iconColor, tag, mask);
    }
}
