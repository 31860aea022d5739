/*
 * Holds one shared menu item for removing accounts, built once in a static initializer that passes
 * its key, flag, view id, mode and icon name to MenuItemBase.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class AccountsRemoveMenuItem extends MenuItemBase {

    public static final AccountsRemoveMenuItem INSTANCE;

    static {
        INSTANCE = new AccountsRemoveMenuItem("menu_accounts_remove", true, ViewIds.menu_accounts_remove, 24, "ic_delete");
    }

    public AccountsRemoveMenuItem(String key, boolean flag, int id, int requestMode, String iconName) {
        super(key, flag, id, requestMode, iconName);
    }
}
