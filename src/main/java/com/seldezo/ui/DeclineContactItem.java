/*
 * "Decline" menu item, neither checkable nor checked, that holds the given profile.
 */
package com.seldezo.ui;

public final class DeclineContactItem extends MenuItemBase {

    public final app.chat.ProfileInfo profile;

    public DeclineContactItem(app.chat.ProfileInfo profile) {
        super(resources.MenuStrings.menu_decline, "decline", "ic_decline_contact", false, false, 56);
        this.profile = profile;
    }
}
