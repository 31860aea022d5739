/*
 * Shared talk-opening menu entry with text key menu_talk, a microphone icon and mask 52.
 */
package com.seldezo.ui;

import resources.ViewIds;

public final class OpenTalkMenuItem extends MenuItemBase {
    public static final OpenTalkMenuItem INSTANCE = new OpenTalkMenuItem(ViewIds.menu_open_talk, "menu_talk", null, "ic_microphone", null, null, 52);

    /**
     * Equality is by class, so any two instances are equal and share the fixed hash code.
     */
    public boolean equals(Object other) {
        return this == other || (other instanceof OpenTalkMenuItem);
    }

    public int hashCode() {
        return 2000135502;
    }

    public String toString() {
        return "OpenTalk";
    }

    public OpenTalkMenuItem(int textId, String textKey, String contentKey, String icon, Integer tint, String tag, int mask) {
        super(textId, textKey, contentKey, icon, tint, tag, mask);
    }
}
