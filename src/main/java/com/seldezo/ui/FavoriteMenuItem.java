/*
 * Shared favorite entry for the details menu. It is built once with its view id, content key, icon
 * and mask 242, and its behavior comes from MenuItemBase.
 */
package com.seldezo.ui;

import resources.ViewIds;

public final class FavoriteMenuItem extends MenuItemBase
{
  public static final FavoriteMenuItem INSTANCE = new FavoriteMenuItem(ViewIds.details_menu_favorite, null, "details_menu_favorite", "ic_favorite", null, null, 242);

  public FavoriteMenuItem(int textId, CharSequence text, String contentKey, String icon, Integer tint, String tag, int mask)
  {
    super(textId, text, contentKey, icon, tint, tag, mask);
  }
}
