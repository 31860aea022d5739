/*
 * Menu item without a shared instance; its constructor passes id, text, keys, icon, sub-id and
 * order unchanged to MenuItemBase.
 */
package com.seldezo.ui;

public final class ExtraMenuItem extends MenuItemBase {
    public ExtraMenuItem(
            int ids,
            CharSequence text,
            String textKey,
            String icon,
            Integer subId,
            String subtitleKey,
            int order)
    {
        super( ids,  text,  textKey, icon,  subId,  subtitleKey,  order);
    }
}
