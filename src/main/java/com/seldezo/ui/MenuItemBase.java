/*
 * Convenience constructors that forward to MenuItem2's long constructor. Each fixes a trailing int
 * and lets bits of a mask argument blank or override chosen arguments.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;

/**
 * Base class for dialog menu items.
 * Bits set in the mask argument make the matching parameters fall back to their defaults.
 */

public abstract class MenuItemBase extends MenuItem2 {
	/**
	 * Only variant 6 changes the trailing value, so any other variant builds the same item.
	 */
	public MenuItemBase(int id, int variant, String name, String icon) {
		super(id, name, null, icon, null, null, null, null, null, null, null, null, false, false, null,
				variant == 6 ? 32756 : 32752);
	}

	/**
	 * Bit 4 blanks the name to an empty string, 2 drops the title, 8 drops the icon and 0x10 drops
	 * the drawable. Mask 6, for example, gives an empty name and no title.
	 */
	public MenuItemBase(int id, String title, String name, String icon, Drawable drawable, int mask) {
		super(id, (mask & 4) != 0 ? "" : name, (mask & 2) != 0 ? null : title, (mask & 8) != 0 ? null : icon, null,
				(mask & 0x10) != 0 ? null : drawable, null, null, null, null, null, null, false, false, null, 32720);
	}

	/**
	 * Here bit 2 blanks the name and 4 drops the title, the reverse of the CharSequence overload.
	 * 0x10 and 0x20 drop value and valueKey.
	 */
	public MenuItemBase(int id, String name, String title, String icon, Integer value, String valueKey, int mask) {
		super(id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? null : title, icon, null, null, null, null,
				(mask & 0x10) != 0 ? null : value, (mask & 0x20) != 0 ? null : valueKey, null, null, false, false, null,
				31984);
	}

	/**
	 * Enabled is always true. Only mask bit 0x20 is read, and it forces checked to false.
	 */
	public MenuItemBase(String name, boolean checked, int id, int mask, String icon) {
		super(id, name, null, icon, null, null, null, null, null, null, null, "error_unknown", true,
				(mask & 0x20) != 0 ? false : checked, null, 18420);
	}

	/**
	 * Bit 4 blanks the name, 2 drops the title, 0x20 drops value and 0x40 drops valueKey.
	 */
	public MenuItemBase(int id, CharSequence title, String name, String icon, Integer value, String valueKey, int mask) {
		super(id, (mask & 4) != 0 ? "" : name, (mask & 2) != 0 ? null : title, icon, null, null, null, null,
				(mask & 0x20) != 0 ? null : value, (mask & 0x40) != 0 ? null : valueKey, null, null, false, false, null,
				30928);
	}

	/**
	 * Bit 0x10 forces enabled to true and 0x20 forces checked to false. Mask 56 sets both,
	 * whatever booleans are passed.
	 */
	public MenuItemBase(int id, String name, String icon, boolean enabled, boolean checked, int mask) {
		super(id, name, null, icon, null, null, null, null, null, null, null, "error_unknown",
				(mask & 0x10) != 0 ? true : enabled, (mask & 0x20) != 0 ? false : checked, null, 18420);
	}

}
