/*
 * Maps names to int values through public static fields of an abstract class, read as
 * DrawableResources.name. Every value has the high half 0x7f08, and the low halves span 0x0028 to
 * 0x0280. Fields are declared in an order unrelated to their values. The file holds no methods, so
 * a value matters only where other code reads its field.
 */
package app.res;

/**
 * Abstract with no abstract members: this blocks new DrawableResources() but leaves every static
 * field readable, since static access needs no instance.
 */
public abstract class DrawableResources {
	
	/**
	 * None of these fields is final, so javac treats them as ordinary static fields rather than
	 * compile-time constants. Callers load each value at run time instead of having it copied into
	 * their own bytecode, and an assignment from elsewhere is seen by every later read. For the
	 * same reason, a switch statement cannot use these fields as case labels.
	 */
	public static int design_password_eye = 0x7f0800af;
	
	/**
	 * Code can tell two fields apart only by their int values; for example, this one is
	 * 0x7f08004b, and abc_item_background_holo_dark further down is 0x7f08004a, one lower.
	 */
	public static int abc_item_background_holo_light = 0x7f08004b;
	
	public static int abc_ratingbar_material = 0x7f08005b;
	
	public static int abc_btn_default_mtrl_shape = 0x7f080030;
	
	public static int mtrl_ic_indeterminate = 0x7f080227;
	
	public static int mtrl_dialog_background = 0x7f08021e;
	
	public static int navigation_empty_icon = 0x7f080238;
	
	public static int abc_ic_ab_back_material = 0x7f08003d;
	
	/**
	 * The notification_ fields run without a break from 0x7f080239 here through
	 * notification_icon_background at 0x7f080240. After that, 0x7f080241 is skipped before
	 * notification_oversize_large_icon_bg at 0x7f080242. No field uses 0x7f080243 to 0x7f080250.
	 * The run then resumes at 0x7f080251 to 0x7f080254 with the template, tile and notify_panel
	 * fields.
	 */
	public static int notification_action_background = 0x7f080239;
	
	public static int abc_dialog_material_background = 0x7f08003b;
	
	public static int abc_btn_borderless_material = 0x7f08002a;
	
	public static int m3_radiobutton_ripple = 0x7f080203;
	
	public static int abc_list_focused_holo = 0x7f08004e;
	
	public static int mtrl_checkbox_button_unchecked_checked = 0x7f08021d;
	
	public static int abc_ic_go_search_api_material = 0x7f080041;
	
	public static int mtrl_ic_cancel = 0x7f080222;
	
	public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080040;
	
	/**
	 * At 0x7f08027f this sits one below tooltip_frame_light, 0x7f080280, which is the largest
	 * value in the table. A field given a higher value would extend the range described above.
	 */
	public static int tooltip_frame_dark = 0x7f08027f;
	
	public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080033;
	
	public static int mtrl_switch_thumb_pressed_checked = 0x7f080230;
	
	public static int abc_ratingbar_small_material = 0x7f08005c;
	
	public static int abc_cab_background_internal_bg = 0x7f080037;
	
	public static int indeterminate_static = 0x7f0801f4;
	
	/**
	 * The design_ fields form one unbroken run of five: design_fab_background 0x7f0800ac,
	 * design_ic_visibility 0x7f0800ad, design_ic_visibility_off 0x7f0800ae, design_password_eye
	 * 0x7f0800af and design_snackbar_background 0x7f0800b0. They are declared far apart here, so
	 * their numeric order cannot be read from the file's layout.
	 */
	public static int design_fab_background = 0x7f0800ac;
	
	public static int notification_bg = 0x7f08023a;
	
	public static int abc_item_background_holo_dark = 0x7f08004a;
	
	public static int m3_popupmenu_background_overlay = 0x7f080202;
	
	public static int abc_cab_background_top_mtrl_alpha = 0x7f080039;
	
	public static int abc_tab_indicator_mtrl_alpha = 0x7f08006c;
	
	public static int abc_list_selector_holo_dark = 0x7f080056;
	
	public static int notification_tile_bg = 0x7f080253;
	
	public static int notification_template_icon_bg = 0x7f080251;
	
	public static int mtrl_ic_checkbox_checked = 0x7f080224;
	
	public static int abc_list_longpressed_holo = 0x7f08004f;
	
	public static int abc_btn_colored_material = 0x7f08002f;
	
	public static int abc_cab_background_top_material = 0x7f080038;
	
	public static int mtrl_dropdown_arrow = 0x7f08021f;
	
	public static int m3_selection_control_ripple = 0x7f080204;
	
	public static int tooltip_frame_light = 0x7f080280;
	
	public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f080210;
	
	public static int mtrl_switch_thumb_checked_pressed = 0x7f08022d;
	
	public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002d;
	
	public static int m3_bottom_sheet_drag_handle = 0x7f080200;
	
	public static int abc_list_selector_disabled_holo_light = 0x7f080055;
	
	public static int abc_ratingbar_indicator_material = 0x7f08005a;
	
	public static int ic_mtrl_chip_close_circle = 0x7f0801e5;
	
	public static int abc_ic_voice_search_api_material = 0x7f080049;
	
	public static int abc_btn_check_to_on_mtrl_015 = 0x7f08002e;
	
	public static int m3_password_eye = 0x7f080201;
	
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08005f;
	
	public static int abc_list_divider_material = 0x7f08004c;
	
	public static int abc_list_selector_background_transition_holo_dark = 0x7f080052;
	
	public static int btn_radio_off_mtrl = 0x7f080084;
	
	public static int ic_search_black_24 = 0x7f0801ed;
	
	public static int abc_ic_search_api_material = 0x7f080048;
	
	public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08020f;
	
	public static int mtrl_navigation_bar_item_background = 0x7f080228;
	
	public static int btn_checkbox_checked_mtrl = 0x7f080080;
	
	public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f08020d;
	
	public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080046;
	
	public static int mtrl_ic_check_mark = 0x7f080223;
	
	public static int avd_hide_password = 0x7f080079;
	
	public static int notify_panel_notification_icon_bg = 0x7f080254;
	
	public static int mtrl_bottomsheet_drag_handle = 0x7f080213;
	
	public static int abc_scrubber_track_mtrl_alpha = 0x7f080061;
	
	public static int notification_bg_normal = 0x7f08023e;
	
	public static int design_ic_visibility = 0x7f0800ad;
	
	public static int m3_tabs_rounded_line_indicator = 0x7f080207;
	
	public static int abc_popup_background_mtrl_mult = 0x7f080059;
	
	public static int ic_keyboard_black_24dp = 0x7f0801ca;
	
	public static int mtrl_popupmenu_background_overlay = 0x7f08022a;
	
	public static int ic_clock_black_24dp = 0x7f0801c5;
	
	public static int ic_call_answer = 0x7f0801bd;
	
	public static int abc_list_pressed_holo_dark = 0x7f080050;
	
	public static int notification_oversize_large_icon_bg = 0x7f080242;
	
	public static int ic_mtrl_chip_checked_black = 0x7f0801e3;
	
	public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080035;
	
	public static int design_ic_visibility_off = 0x7f0800ae;
	
	public static int material_ic_edit_black_24dp = 0x7f08020c;
	
	public static int abc_list_selector_holo_light = 0x7f080057;
	
	public static int abc_list_selector_disabled_holo_dark = 0x7f080054;
	
	public static int abc_edit_text_material = 0x7f08003c;
	
	public static int abc_seekbar_thumb_material = 0x7f080062;
	
	public static int btn_checkbox_unchecked_mtrl = 0x7f080082;
	
	public static int mtrl_switch_thumb_unchecked_pressed = 0x7f080234;
	
	public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f08020e;
	
	public static int notification_icon_background = 0x7f080240;
	
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080083;
	
	public static int ic_mtrl_checked_circle = 0x7f0801e2;
	
	public static int notification_bg_low_normal = 0x7f08023c;
	
	public static int abc_btn_radio_material = 0x7f080031;
	
	public static int m3_tabs_line_indicator = 0x7f080206;
	
	public static int mtrl_ic_error = 0x7f080226;
	
	public static int abc_switch_track_mtrl_alpha = 0x7f08006a;
	
	public static int m3_tabs_background = 0x7f080205;
	
	public static int material_cursor_drawable = 0x7f080209;
	
	public static int abc_text_select_handle_left_mtrl = 0x7f08006e;
	
	public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08005d;
	
	public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080034;
	
	public static int abc_text_cursor_material = 0x7f08006d;
	
	public static int abc_scrubber_primary_mtrl_alpha = 0x7f080060;
	
	public static int abc_seekbar_track_material = 0x7f080064;
	
	public static int notification_bg_normal_pressed = 0x7f08023f;
	
	public static int mtrl_checkbox_button_icon = 0x7f080216;
	
	public static int abc_star_black_48dp = 0x7f080067;
	
	public static int material_ic_clear_black_24dp = 0x7f08020b;
	
	public static int test_level_drawable = 0x7f080278;
	
	public static int abc_list_divider_mtrl_alpha = 0x7f08004d;
	
	public static int abc_spinner_textfield_background_material = 0x7f080066;
	
	public static int ic_clear_black_24 = 0x7f0801c3;
	
	/**
	 * The m3_ fields fill 0x7f0801fe through 0x7f080208 with no gap. They begin with
	 * m3_avd_hide_password at 0x7f0801fe and this field at 0x7f0801ff, and end with
	 * m3_tabs_transparent_background at 0x7f080208. The material_ fields continue directly from
	 * 0x7f080209 to 0x7f080212, followed by mtrl_bottomsheet_drag_handle at 0x7f080213.
	 */
	public static int m3_avd_show_password = 0x7f0801ff;
	
	public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080073;
	
	public static int ic_mtrl_chip_checked_circle = 0x7f0801e4;
	
	public static int abc_tab_indicator_material = 0x7f08006b;
	
	public static int abc_list_pressed_holo_light = 0x7f080051;
	
	public static int abc_text_select_handle_right_mtrl = 0x7f080070;
	
	public static int abc_vector_test = 0x7f080076;
	
	public static int m3_tabs_transparent_background = 0x7f080208;
	
	public static int ic_call_answer_low = 0x7f0801be;
	
	public static int ic_call_answer_video_low = 0x7f0801c0;
	
	public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08003e;
	
	public static int notification_bg_low_pressed = 0x7f08023d;
	
	public static int notification_bg_low = 0x7f08023b;
	
	public static int abc_seekbar_tick_mark_material = 0x7f080063;
	
	/**
	 * The switch thumb and track fields occupy 0x7f08022b to 0x7f080236 with no gap. They start
	 * with this field and mtrl_switch_thumb_checked at 0x7f08022c, and end with mtrl_switch_track
	 * at 0x7f080235 and mtrl_switch_track_decoration at 0x7f080236. In this group, the values rise
	 * in the alphabetical order of the names, even though the declarations are scattered.
	 */
	public static int mtrl_switch_thumb = 0x7f08022b;
	
	public static int m3_avd_hide_password = 0x7f0801fe;
	
	public static int ic_arrow_back_black_24 = 0x7f0801b5;
	
	public static int mtrl_popupmenu_background = 0x7f080229;
	
	public static int abc_textfield_default_mtrl_alpha = 0x7f080072;
	
	public static int ic_call_answer_video = 0x7f0801bf;
	
	public static int material_ic_menu_arrow_down_black_24dp = 0x7f080211;
	
	public static int mtrl_switch_track_decoration = 0x7f080236;
	
	public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080058;
	
	public static int abc_textfield_search_material = 0x7f080075;
	
	public static int abc_ic_menu_overflow_material = 0x7f080044;
	
	public static int mtrl_ic_arrow_drop_up = 0x7f080221;
	
	public static int mtrl_switch_track = 0x7f080235;
	
	public static int abc_switch_thumb_material = 0x7f080069;
	
	public static int mtrl_switch_thumb_checked_unchecked = 0x7f08022e;
	
	public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08021c;
	
	public static int btn_radio_on_to_off_mtrl_animation = 0x7f080087;
	
	public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080042;
	
	public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080217;
	
	public static int material_ic_calendar_black_24dp = 0x7f08020a;
	
	public static int design_snackbar_background = 0x7f0800b0;
	
	public static int abc_spinner_mtrl_am_alpha = 0x7f080065;
	
	/**
	 * With 0x7f080028, this is the smallest value in the table; its low half, 0x0028, is 40 in
	 * decimal. The next values up are abc_action_bar_item_background_material at 0x7f080029 and
	 * abc_btn_borderless_material at 0x7f08002a.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 0x7f080028;
	
	public static int avd_show_password = 0x7f08007a;
	
	public static int abc_textfield_search_default_mtrl_alpha = 0x7f080074;
	
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005e;
	
	public static int mtrl_ic_arrow_drop_down = 0x7f080220;
	
	public static int abc_ic_clear_material = 0x7f08003f;
	
	public static int mtrl_ic_checkbox_unchecked = 0x7f080225;
	
	public static int abc_list_selector_background_transition_holo_light = 0x7f080053;
	
	public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08021a;
	
	public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080036;
	
	public static int mtrl_switch_thumb_unchecked_checked = 0x7f080233;
	
	public static int notification_template_icon_low_bg = 0x7f080252;
	
	public static int abc_text_select_handle_middle_mtrl = 0x7f08006f;
	
	public static int ic_call_decline_low = 0x7f0801c2;
	
	public static int abc_textfield_activated_mtrl_alpha = 0x7f080071;
	
	public static int mtrl_switch_thumb_pressed = 0x7f08022f;
	
	public static int btn_radio_on_mtrl = 0x7f080086;
	
	public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080219;
	
	public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080043;
	
	public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080218;
	
	public static int mtrl_switch_thumb_unchecked = 0x7f080232;
	
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080081;
	
	public static int abc_action_bar_item_background_material = 0x7f080029;
	
	public static int abc_btn_check_material = 0x7f08002b;
	
	public static int abc_btn_check_material_anim = 0x7f08002c;
	
	public static int abc_btn_radio_material_anim = 0x7f080032;
	
	public static int abc_control_background_material = 0x7f08003a;
	
	public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080045;
	
	public static int abc_ic_menu_share_mtrl_alpha = 0x7f080047;
	
	public static int abc_star_half_black_48dp = 0x7f080068;
	
	public static int btn_radio_off_to_on_mtrl_animation = 0x7f080085;
	
	public static int ic_call_decline = 0x7f0801c1;
	
	/**
	 * The three ic_m3_chip_ fields take the consecutive values 0x7f0801ce, 0x7f0801cf and
	 * 0x7f0801d0. The ic_mtrl_ fields sit higher, from ic_mtrl_checked_circle at 0x7f0801e2 to
	 * ic_mtrl_chip_close_circle at 0x7f0801e5.
	 */
	public static int ic_m3_chip_check = 0x7f0801ce;
	
	public static int ic_m3_chip_checked_circle = 0x7f0801cf;
	
	public static int ic_m3_chip_close = 0x7f0801d0;
	
	public static int material_ic_menu_arrow_up_black_24dp = 0x7f080212;
	
	/**
	 * The ten mtrl_checkbox_button fields take 0x7f080214 to 0x7f08021d with no gap, rising in the
	 * alphabetical order of their names. The run starts here at 0x7f080214, continues with
	 * mtrl_checkbox_button_icon at 0x7f080216, and ends with
	 * mtrl_checkbox_button_unchecked_checked at 0x7f08021d.
	 */
	public static int mtrl_checkbox_button = 0x7f080214;
	
	public static int mtrl_checkbox_button_checked_unchecked = 0x7f080215;
	
	public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08021b;
	
	/**
	 * At 0x7f08022c this falls between mtrl_switch_thumb, 0x7f08022b, and
	 * mtrl_switch_thumb_checked_pressed, 0x7f08022d, both declared much earlier. Where a field
	 * sits in the file has no effect on its value.
	 */
	public static int mtrl_switch_thumb_checked = 0x7f08022c;
	
	public static int mtrl_switch_thumb_pressed_unchecked = 0x7f080231;
	
	/**
	 * The last field declared, at 0x7f080237. It lies between mtrl_switch_track_decoration at
	 * 0x7f080236 and navigation_empty_icon at 0x7f080238.
	 */
	public static int mtrl_tabs_default_indicator = 0x7f080237;
}
