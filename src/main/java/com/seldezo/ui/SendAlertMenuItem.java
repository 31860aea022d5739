/*
 * Shared single menu item for sending an alert, built with its view id, button id 5, the
 * menu_alert key and an alert icon.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class SendAlertMenuItem extends MenuItemBase {
    public static final SendAlertMenuItem instance = new SendAlertMenuItem(ViewIds.menu_send_alert, 5, "menu_alert", "ic_alert_message");

    public SendAlertMenuItem(int id, int buttonId, String textKey, String icon) {
        super(id, buttonId, textKey, icon);
    }
}
