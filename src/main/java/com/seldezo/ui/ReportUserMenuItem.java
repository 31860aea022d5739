/*
 * Menu entry type whose shared REPORT_USER instance uses the menu_report_user key as its title and
 * has no subtitle.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class ReportUserMenuItem extends MenuItemBase {
    public ReportUserMenuItem(int viewId, String titleId, String subtitleId, String iconName, Integer badgeResId, String imageUrl, int placesCount) {
        super(viewId, titleId, subtitleId, iconName, badgeResId, imageUrl, placesCount);
    }

    public static final ReportUserMenuItem REPORT_USER = new ReportUserMenuItem(
            ViewIds.menu_report_user,
            "menu_report_user",
            null,
            "ic_flag",
            null,
            null,
            52);

    @Override
    public final String toString() {
        return "ReportUser";
    }

    @Override
    public final int hashCode() {
        return -443213737;
    }

    @Override
    public final boolean equals(Object o) {
        // Every ReportUserMenuItem counts as equal to every other one, which is consistent with
        // the single fixed hashCode and the fixed toString name.
        return this == o || o instanceof ReportUserMenuItem;
    }
}
