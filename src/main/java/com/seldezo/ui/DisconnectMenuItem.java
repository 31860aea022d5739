/*
 * Holds one shared disconnect menu entry, built from a title key and an icon name, with no literal
 * title, icon colour or description.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class DisconnectMenuItem extends MenuItemBase {

   public DisconnectMenuItem(int id, CharSequence title, String titleKey, String iconName, Integer iconColor, String description, int flags) {
      super(id, title, titleKey, iconName, iconColor, description, flags);
   }

   public static final DisconnectMenuItem INSTANCE = new DisconnectMenuItem(ViewIds.details_menu_disconnect, null, "details_menu_disconnect", "ic_cancel", null, null, 242);

}
