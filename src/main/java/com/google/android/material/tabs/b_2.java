package com.google.android.material.tabs;

/**
 * A tab of a tab row as its selection listener receives it (app.invite3.InviteTabListener); d is
 * the tab's position in the row.
 */
public final class b_2 {
    public final Integer d;

    public b_2(Integer d) {
        this.d = d;
    }
}
