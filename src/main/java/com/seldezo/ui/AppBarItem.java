/*
 * An app bar item value: id, text, mode, icon, enabled flag, the TalkScreen that receives its
 * events, and a badge count. Equality and hashing use only id, text, mode, icon and enabled, so
 * two items that differ only in badge count or event target are equal.
 */
package com.seldezo.ui;

import app.core3.ParseUtils;

public final class AppBarItem {
    public final String text;
    public final TalkScreen buttonEvents;
    public final boolean enabled;
    /**
     * This is the only mutable field, and it is left out of equals and hashCode, so changing it
     * does not alter an item's identity in sets or maps.
     */
    public int badgeCount;
    public final String icon;
    public final int itemId;
    public final int mode;

    public AppBarItem(int itemId, String text, int mode, String icon, TalkScreen buttonEvents, boolean enabled, int badgeCount) {
        this.itemId = itemId;
        this.text = text;
        this.mode = mode;
        this.icon = icon;
        this.buttonEvents = buttonEvents;
        this.enabled = enabled;
        this.badgeCount = badgeCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppBarItem)) {
            return false;
        }
        AppBarItem appBarItem = (AppBarItem) obj;
        return this.itemId == appBarItem.itemId && ParseUtils.compareStrings(this.text, appBarItem.text) == 0 && this.mode == appBarItem.mode && ParseUtils.compareStrings(this.icon, appBarItem.icon) == 0 && this.enabled == appBarItem.enabled;
    }

    @Override
    public final int hashCode() {
        // Folds the same five fields that equals compares, multiplying by 31 at each step; a null
        // text or icon adds 0.
        int hashCode = Integer.hashCode(this.itemId) * 31;
        String text = this.text;
        int textHash = (hashCode + (text == null ? 0 : text.hashCode())) * 31;
        int modeHash = androidx.compose.animation.ValueClassSteps.intStep(this.mode, textHash, 31);
        String icon = this.icon;
        int iconHash = (modeHash + (icon == null ? 0 : icon.hashCode())) * 31;
        int combined = androidx.compose.animation.ValueClassSteps.booleanStep(iconHash, 31, this.enabled);
        return combined;
    }

    @Override
    public final String toString() {
        // Unlike equals, the string includes the event target and the badge count, which helps
        // tell apart items that compare equal.
        StringBuilder builder = new StringBuilder("AppBarItem(id=");
        builder.append(this.itemId);
        builder.append(", text=");
        builder.append(this.text);
        builder.append(", mode=");
        builder.append(this.mode);
        builder.append(", icon=");
        builder.append(this.icon);
        builder.append(", buttonEvents=");
        builder.append(this.buttonEvents);
        builder.append(", enabled=");
        builder.append(this.enabled);
        builder.append(", badgeCount=");
        builder.append(this.badgeCount);
        builder.append(')');
        return builder.toString();
    }
}
