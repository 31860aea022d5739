/*
 * Holds a flat table of named int ids for buttons, icons, backgrounds and other drawn items, with
 * one public static non-final field per name and no methods. A field is read by name and its int
 * is passed on as it is; the abstract, field-only class holds nothing to create or call. Names are
 * sorted and values rise strictly down the list, so no id repeats. Many names come as _dark and
 * _light twins.
 */
package app.resources;

/**
 * Drawable resource ids.
 */
public abstract class Drawables {
  /**
   * Most _dark and _light twins are consecutive with dark first, as here with 2131230839 then
   * 2131230840, because the names sort that way. Since the fields are not final, each value is
   * read at run time and none can serve as a switch case label.
   */
  public static int actionbar_button_dark = 2131230839;
  public static int actionbar_button_light = 2131230840;
  public static int borderless_round_button_dark = 2131230844;
  public static int borderless_round_button_light = 2131230845;
  public static int borderless_square_button_dark = 2131230846;
  public static int borderless_square_button_light = 2131230847;
  public static int button_filter_dark = 2131230856;
  public static int button_filter_light = 2131230857;
  public static int camera_button_round_dark = 2131230858;
  public static int camera_button_round_light = 2131230859;
  /**
   * The four camera_item_ ids for border, counter, rounded and square run unbroken from 2131230860
   * to 2131230863.
   */
  public static int camera_item_border = 2131230860;
  public static int camera_item_counter = 2131230861;
  public static int camera_item_rounded = 2131230862;
  public static int camera_item_square = 2131230863;
  public static int contact_picture_background_large_dark = 2131230886;
  public static int contact_picture_background_large_light = 2131230887;
  public static int contact_picture_background_small_dark = 2131230888;
  public static int contact_picture_background_small_light = 2131230889;
  public static int counter_dark = 2131230890;
  public static int counter_light = 2131230891;
  public static int dialog_background_gradient_dark = 2131230898;
  public static int dialog_background_gradient_light = 2131230899;
  public static int emergency_button_background = 2131230901;
  public static int error_dark = 2131230902;
  public static int error_light = 2131230903;
  /**
   * From error_light at 2131230903 to ic_alert at 2131231156 the values jump by 253. The ic_ block
   * that starts here has holes of its own, such as 2131231162 to 2131231174.
   */
  public static int ic_alert = 2131231156;
  public static int ic_bluetooth_audio = 2131231161;
  public static int ic_bluetooth_disabled = 2131231162;
  public static int ic_close = 2131231174;
  public static int ic_contact_status_notif = 2131231175;
  public static int ic_emergency_alert = 2131231176;
  public static int ic_error_notif = 2131231177;
  public static int ic_launcher_background = 2131231179;
  public static int ic_launcher_foreground = 2131231180;
  public static int ic_logo_small = 2131231181;
  /**
   * The six ic_main_menu_ ids run unbroken from 2131231185 for accounts to 2131231190 for support.
   */
  public static int ic_main_menu_accounts = 2131231185;
  public static int ic_main_menu_custom = 2131231186;
  public static int ic_main_menu_exit = 2131231187;
  public static int ic_main_menu_settings = 2131231188;
  public static int ic_main_menu_sign_out = 2131231189;
  public static int ic_main_menu_support = 2131231190;
  public static int ic_media_pause = 2131231191;
  public static int ic_media_play = 2131231192;
  /**
   * Six ic_message_ names end in _notif and hold ids 2131231193 to 2131231198. ic_message_vault
   * follows at 2131231199 without that suffix.
   */
  public static int ic_message_downloading_notif = 2131231193;
  public static int ic_message_incoming_notif = 2131231194;
  public static int ic_message_outgoing_notif = 2131231195;
  public static int ic_message_sent_notif = 2131231196;
  public static int ic_message_uploaded_notif = 2131231197;
  public static int ic_message_uploading_notif = 2131231198;
  public static int ic_message_vault = 2131231199;
  public static int ic_microphone = 2131231200;
  public static int ic_microphone_notif = 2131231201;
  public static int ic_pin = 2131231210;
  public static int ic_ptt_headset = 2131231211;
  public static int ic_refresh = 2131231212;
  public static int ic_send = 2131231214;
  public static int ic_warning = 2131231218;
  /**
   * list_divider_dark is 2131231223 but list_divider_light is 2131231226, three apart, because the
   * two list_divider_dialog_ names sort between them. So a light id cannot be found by adding one
   * to its dark twin.
   */
  public static int list_divider_dark = 2131231223;
  public static int list_divider_dialog_dark = 2131231224;
  public static int list_divider_dialog_light = 2131231225;
  public static int list_divider_light = 2131231226;
  public static int list_header_round_dark = 2131231227;
  public static int list_header_round_light = 2131231228;
  public static int location_pin = 2131231229;
  /**
   * The notification_ptt_button_ states connecting, idle, playing and recording each have a bare
   * name plus _normal and _pressed forms. Only idle and playing add a _disabled form, giving
   * fourteen ids from 2131231299 to 2131231312.
   */
  public static int notification_ptt_button_connecting = 2131231299;
  public static int notification_ptt_button_connecting_normal = 2131231300;
  public static int notification_ptt_button_connecting_pressed = 2131231301;
  public static int notification_ptt_button_idle = 2131231302;
  public static int notification_ptt_button_idle_disabled = 2131231303;
  public static int notification_ptt_button_idle_normal = 2131231304;
  public static int notification_ptt_button_idle_pressed = 2131231305;
  public static int notification_ptt_button_playing = 2131231306;
  public static int notification_ptt_button_playing_disabled = 2131231307;
  public static int notification_ptt_button_playing_normal = 2131231308;
  public static int notification_ptt_button_playing_pressed = 2131231309;
  public static int notification_ptt_button_recording = 2131231310;
  public static int notification_ptt_button_recording_normal = 2131231311;
  public static int notification_ptt_button_recording_pressed = 2131231312;
  public static int orange_button_background = 2131231317;
  public static int overlay_background = 2131231318;
  public static int overlay_background_receiving = 2131231319;
  public static int overlay_background_talking = 2131231320;
  public static int overlay_remove_target = 2131231321;
  public static int overlay_remove_target_highlight = 2131231322;
  public static int popup_background_dark = 2131231323;
  public static int popup_background_light = 2131231324;
  public static int profile_button_dark = 2131231326;
  public static int profile_button_light = 2131231327;
  public static int progress_dark = 2131231328;
  public static int progress_light = 2131231329;
  public static int radio_dark = 2131231330;
  public static int radio_light = 2131231331;
  public static int rect_selector_dark = 2131231334;
  public static int rect_selector_light = 2131231335;
  public static int red_text_outline_round_button_dark = 2131231336;
  public static int red_text_outline_round_button_light = 2131231337;
  public static int seekbar_tickmark_dark = 2131231338;
  public static int seekbar_tickmark_light = 2131231339;
  /**
   * The selector_square_ states focused, pressed and selected each come as a dark and light twin,
   * six consecutive ids from 2131231340 to 2131231345.
   */
  public static int selector_square_focused_dark = 2131231340;
  public static int selector_square_focused_light = 2131231341;
  public static int selector_square_pressed_dark = 2131231342;
  public static int selector_square_pressed_light = 2131231343;
  public static int selector_square_selected_dark = 2131231344;
  public static int selector_square_selected_light = 2131231345;
  public static int settings_item_highlighted_background_dark = 2131231346;
  public static int settings_item_highlighted_background_light = 2131231347;
  /**
   * The two status label backgrounds, busy and solo, have no _dark or _light twin. Each is a
   * single id, 2131231348 and 2131231349.
   */
  public static int status_busy_label_background = 2131231348;
  public static int status_solo_label_background = 2131231349;
  public static int tab_flag_dark = 2131231350;
  public static int tab_flag_light = 2131231351;
  public static int toast_dark = 2131231353;
  public static int toast_light = 2131231354;
  public static int toast_selector_dark = 2131231355;
  public static int toast_selector_light = 2131231356;
  public static int toolbar_dark = 2131231357;
  public static int toolbar_light = 2131231358;
  public static int view_background_dark = 2131231364;
  public static int view_background_light = 2131231365;
  public static int view_solid_blue_dark = 2131231366;
  public static int view_solid_blue_light = 2131231367;
  public static int warning_dark = 2131231368;
  public static int warning_light = 2131231369;
  public static int welcome_admin_bottom_scroll_blur = 2131231370;
  public static int welcome_admin_illustration_alpha_mask_dark = 2131231371;
  public static int welcome_admin_illustration_alpha_mask_light = 2131231372;
  /**
   * The four widget_ backgrounds are normal_bk, normal_bk_work, receiving_bk and sending_bk, with
   * consecutive ids from 2131231374 to 2131231377.
   */
  public static int widget_normal_bk = 2131231374;
  public static int widget_normal_bk_work = 2131231375;
  public static int widget_receiving_bk = 2131231376;
  public static int widget_sending_bk = 2131231377;
  public static int window_background_dark = 2131231378;
  public static int window_background_light = 2131231379;
  /**
   * For these six numbered fields the id equals 2131231379 plus the number, so work_item4 is
   * 2131231383. This holds only because the six values here are consecutive.
   */
  public static int work_item1 = 2131231380;
  public static int work_item2 = 2131231381;
  public static int work_item3 = 2131231382;
  public static int work_item4 = 2131231383;
  public static int work_item5 = 2131231384;
  public static int work_item6 = 2131231385;
}
