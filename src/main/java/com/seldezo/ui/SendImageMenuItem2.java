/*
 * Shared single menu item for sending a camera shot or photo, built with its view id, button id 5,
 * a text key and a camera icon.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class SendImageMenuItem2 extends MenuItemBase {
    public static final SendImageMenuItem2 instance = new SendImageMenuItem2(ViewIds.menu_send_image, 5, "menu_camera_or_photo", "ic_camera");

    public SendImageMenuItem2(int id, int buttonId, String textKey, String icon) {
        super(id, buttonId, textKey, icon);
    }
}
