/*
 * A ChatUser whose display name is its stored name, or an empty string when that is null; both
 * variants return the same value, so the variant does not change the result.
 */
package com.seldezo.ui;

import app.channel.ChatUser;

public final class DisplayNameItem extends ChatUser {
    public final int variant;

    public DisplayNameItem(String name, int variant) {
        super(name);
        this.variant = variant;
    }

    @Override // app.channel.ChatUser
    public final String getDisplayName() {
        String str;
        switch (this.variant) {
            case 0:
                str = this.name;
                if (str != null) {
                    return str;
                }
                return "";
            default:
                str = this.name;
                if (str != null) {
                    return str;
                }
                return "";
        }
    }
}
