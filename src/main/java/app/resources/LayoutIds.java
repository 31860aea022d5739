/*
 * Maps five layout name keys, each ending in _0, to Layouts identifiers in a raw HashMap filled
 * once when the class loads; get returns null for any key not listed.
 */
package app.resources;

import java.util.HashMap;

public abstract class LayoutIds
{
	public static final HashMap LAYOUT_IDS =
			new HashMap(
					5);

	static
	{
		LAYOUT_IDS.put(
				"layout/activity_iap_manage_0"
				,
				Layouts.activity_iap_manage);
		LAYOUT_IDS.put(
				"layout/activity_settings_behavior_0"
				,
				Layouts.activity_settings_behavior);
		LAYOUT_IDS.put("layout/activity_settings_history_0", Layouts.activity_settings_history);
		LAYOUT_IDS.put(
				"layout/settings_item_0"
				,
				Layouts.settings_item);
		LAYOUT_IDS.put(
				"layout/settings_item_highlighted_0"
				,
				Layouts.settings_item_highlighted);
	}
}
