/*
 * A MenuItemBase with no behaviour of its own, built from an id, title, title key, icon, colour,
 * description and flags.
 */
package com.seldezo.ui;

public final class SimpleMenuItem extends MenuItemBase {

   public SimpleMenuItem(int id, String title, String titleKey, String iconName, Integer iconColor, String description, int flags) {
      super(id, title, titleKey, iconName, iconColor, description, flags);
   }

}
