/*
 * Menu entry for accepting a contact request, holding the profile it acts on.
 */
package com.seldezo.ui;

import app.chat.ProfileInfo;
import app.resources.ViewIds;

public final class AcceptContactMenuItem extends MenuItemBase {
    public final ProfileInfo profile;

    public AcceptContactMenuItem(ProfileInfo profile) {
        // Mask 56 sets bits 0x10 and 0x20, so the item ends up enabled and unchecked despite both
        // false arguments.
        super(ViewIds.menu_accept, "accept", "ic_accept_contact", false, false, 56);
        this.profile = profile;
    }
}
