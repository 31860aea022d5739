/*
 * A single shared open-location menu entry with value-like identity. Every OpenLocationMenuItem
 * equals every other one, and hashCode returns the same fixed number for all of them, which keeps
 * the hashes of equal items equal. toString gives a fixed label.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class OpenLocationMenuItem extends MenuItemBase {

   public OpenLocationMenuItem(int id, String titleKey, String iconName, boolean checkable, boolean checked, int flags) {
      super(id, titleKey, iconName, checkable, checked, flags);
   }

   public static final OpenLocationMenuItem INSTANCE = new OpenLocationMenuItem(ViewIds.menu_recents_open_location, "menu_recents_open_location", "ic_location", false, false, 56);

   @Override
   public final boolean equals(Object other) {
      boolean same;
      if (this == other) {
         same = true;
      } else if (other instanceof OpenLocationMenuItem) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      return 1681158554;
   }

   @Override
   public final String toString() {
      return "OpenLocation";
   }
}
