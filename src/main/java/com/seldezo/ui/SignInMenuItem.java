/*
 * Defines one shared sign-in menu item constant. Its string key, flag, resource id, the value 56
 * and its icon key go straight to MenuItemBase.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class SignInMenuItem extends MenuItemBase {
    public static final SignInMenuItem SIGN_IN = new SignInMenuItem("menu_accounts_signin", false, ViewIds.menu_accounts_signin, 56, "ic_sign_in");

    public SignInMenuItem(String name, boolean isAdmin, int resId, int iconResId, String svgIconStringKey) {
        super(name, isAdmin, resId, iconResId, svgIconStringKey);
    }
}
