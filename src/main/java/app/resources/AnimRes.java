/*
 * Holds integer identifiers for enter and exit animations as public static ints in an abstract
 * class that only groups them; the fields are not final, so any code can reassign them.
 */
package app.resources;

public abstract class AnimRes
{
	/**
	 * Each ani_in entry has an ani_out partner for the same edge or fade, and each grow_fade_in
	 * entry has a matching shrink_fade_out entry.
	 */
	public static int ani_in_fade = 2130771980;

	public static int ani_in_from_bottom = 2130771981;

	public static int ani_in_from_left = 2130771982;

	public static int ani_in_from_right = 2130771983;

	public static int ani_in_from_top = 2130771984;

	public static int ani_out_fade = 2130771985;

	public static int ani_out_to_bottom = 2130771986;

	public static int ani_out_to_left = 2130771987;

	public static int ani_out_to_right = 2130771988;

	public static int ani_out_to_top = 2130771989;

	public static int grow_fade_in = 2130772026;

	public static int grow_fade_in_from_bottom = 2130772027;

	public static int shrink_fade_out = 2130772047;

	public static int shrink_fade_out_from_bottom = 2130772048;
}
