/*
 * Shared menu entry that enables translations. It is built once with its view id, content key,
 * icon and mask 242, and its behavior comes from MenuItemBase.
 */
package com.seldezo.ui;

import resources.ViewIds;

public final class EnableTranslationsMenuItem extends MenuItemBase
{
  public static final EnableTranslationsMenuItem INSTANCE = new EnableTranslationsMenuItem(ViewIds.menu_enable_translations, null, "translations_menu_enable", "ic_translation", null, null, 242);

  public EnableTranslationsMenuItem(int textId, CharSequence text, String contentKey, String icon, Integer tint, String tag, int mask)
  {
    super(textId, text, contentKey, icon, tint, tag, mask);
  }
}
