/*
 * Shared talk-opening menu entry with text key menu_talk, a microphone icon, neither selectable
 * nor selected, and mask 56.
 */
package com.seldezo.ui;

import resources.ViewIds;

public final class TalkActionMenuItem extends MenuItemBase {
    public static final TalkActionMenuItem INSTANCE = new TalkActionMenuItem(ViewIds.menu_open_talk, "menu_talk", "ic_microphone", false, false, 56);

    /**
     * Equality is by class only, so this item shares toString with OpenTalkMenuItem but is never
     * equal to it.
     */
    public boolean equals(Object other) {
        return this == other || (other instanceof TalkActionMenuItem);
    }

    public int hashCode() {
        return -1372471023;
    }

    public String toString() {
        return "OpenTalk";
    }

    public TalkActionMenuItem(int textId, String textKey, String icon, boolean selectable, boolean selected, int mask) {
        super(textId, textKey, icon, selectable, selected, mask);
    }
}
