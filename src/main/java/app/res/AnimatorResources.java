/*
 * Holds a table of named int values as public static fields, read as AnimatorResources.name. All
 * 34 values share the high half 0x7f02, and the low halves run from 0x0000 to 0x0023 with 0x0003
 * and 0x0004 unused, so no two fields hold the same value. No code here reads or changes them.
 */
package app.res;

/**
 * Abstract with no abstract members, which only blocks new AnimatorResources(); static fields need
 * no instance, so they stay readable.
 */
public abstract class AnimatorResources {
	
	/**
	 * The fields are not final, so they are not compile-time constants: callers load each value at
	 * run time, any assignment from elsewhere is seen by every later read, and a switch cannot use
	 * them as case labels. Declaration order is not numeric order; for example, this first field
	 * is 0x7f020014, while the lowest value, 0x7f020000, appears further down.
	 */
	public static int m3_extended_fab_hide_motion_spec = 0x7f020014;
	
	public static int m3_btn_elevated_btn_state_list_anim = 0x7f02000c;
	
	public static int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020022;
	
	public static int m3_btn_state_list_anim = 0x7f02000d;
	
	public static int m3_card_elevated_state_list_anim = 0x7f02000e;
	
	public static int mtrl_btn_state_list_anim = 0x7f020017;
	
	public static int mtrl_extended_fab_hide_motion_spec = 0x7f02001d;
	
	public static int m3_extended_fab_state_list_animator = 0x7f020016;
	
	public static int mtrl_fab_transformation_sheet_expand_spec = 0x7f020023;
	
	public static int m3_appbar_state_list_animator = 0x7f02000b;
	
	public static int design_fab_hide_motion_spec = 0x7f020001;
	
	public static int m3_extended_fab_change_size_collapse_motion_spec = 0x7f020012;
	
	public static int fragment_fade_enter = 0x7f020007;
	
	public static int m3_extended_fab_change_size_expand_motion_spec = 0x7f020013;
	
	public static int m3_chip_state_list_anim = 0x7f020010;
	
	public static int design_appbar_state_list_animator = 0x7f020000;
	
	public static int fragment_fade_exit = 0x7f020008;
	
	public static int mtrl_extended_fab_show_motion_spec = 0x7f02001e;
	
	public static int design_fab_show_motion_spec = 0x7f020002;
	
	public static int mtrl_btn_unelevated_state_list_anim = 0x7f020018;
	
	public static int mtrl_fab_hide_motion_spec = 0x7f020020;
	
	public static int mtrl_extended_fab_state_list_animator = 0x7f02001f;
	
	public static int mtrl_card_state_list_anim = 0x7f020019;
	
	public static int mtrl_fab_show_motion_spec = 0x7f020021;
	
	public static int m3_elevated_chip_state_list_anim = 0x7f020011;
	
	public static int mtrl_chip_state_list_anim = 0x7f02001a;
	
	public static int fragment_close_enter = 0x7f020005;
	
	public static int fragment_open_enter = 0x7f020009;
	
	public static int fragment_close_exit = 0x7f020006;
	
	public static int fragment_open_exit = 0x7f02000a;
	
	public static int m3_card_state_list_anim = 0x7f02000f;
	
	public static int m3_extended_fab_show_motion_spec = 0x7f020015;
	
	public static int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f02001b;
	
	public static int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02001c;
}
