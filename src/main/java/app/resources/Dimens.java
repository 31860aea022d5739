/*
 * Holds a flat table of named int ids whose names describe measurements such as margins, paddings,
 * sizes, corner radii and text sizes, with one public static field per name and no methods. A
 * field is read by name, for example Dimens.button_margin, and the int is passed on as it is.
 * Nothing here turns an id into a measurement. The class is abstract and holds only fields, so it
 * works as a namespace and is never instantiated directly. Entries are sorted by name and their
 * values rise strictly down the list, so no two names share an id.
 */
package app.resources;

/**
 * Dimension resource ids.
 */
public abstract class Dimens {
  /**
   * None of these fields is final, so none is a compile-time constant. Each value is stored when
   * the class initializes and is read through the field on every use, so callers do not inline it.
   * That also means no field here can serve as a switch case label or an annotation element value.
   * The _negative suffix is only part of the name: the id 2131165266 is a positive int like every
   * other.
   */
  public static int actionbar_button_centerline_negative = 2131165266;
  public static int actionbar_button_width = 2131165269;
  public static int actionbar_elevation = 2131165270;
  public static int actionbar_home_size = 2131165271;
  public static int actionbar_icon_margin = 2131165272;
  public static int actionbar_icon_padding = 2131165273;
  public static int actionbar_icon_size = 2131165274;
  public static int actionbar_profile_size = 2131165275;
  public static int actionbar_tab_height = 2131165276;
  public static int actionbar_title_sub_text_size = 2131165277;
  public static int actionbar_title_text_size = 2131165278;
  /**
   * The eleven admin_welcome_ entries hold an unbroken run of ids from 2131165279 to 2131165289.
   * They sort by the part of the name after the prefix, so cell_dimen comes first and
   * title_margin_top comes last.
   */
  public static int admin_welcome_checklist_cell_dimen = 2131165279;
  public static int admin_welcome_checklist_cell_margin_horizontal = 2131165280;
  public static int admin_welcome_default_margin = 2131165281;
  public static int admin_welcome_headline_left_margin = 2131165282;
  public static int admin_welcome_headline_vertical_margin = 2131165283;
  public static int admin_welcome_illustration_margin_top = 2131165284;
  public static int admin_welcome_scroll_blur_height = 2131165285;
  public static int admin_welcome_title_margin_bottom = 2131165286;
  public static int admin_welcome_title_margin_end = 2131165287;
  public static int admin_welcome_title_margin_start = 2131165288;
  public static int admin_welcome_title_margin_top = 2131165289;
  /**
   * The landscape and portrait padding ids sit next to each other, 2131165291 and 2131165292. They
   * are two separate fields, and neither id encodes an orientation; only the name tells them
   * apart.
   */
  public static int audio_progress_bar_bottom_padding_landscape = 2131165291;
  public static int audio_progress_bar_bottom_padding_portrait = 2131165292;
  public static int audio_progress_bar_height = 2131165293;
  public static int banner_button_padding = 2131165294;
  public static int banner_button_text_size = 2131165295;
  public static int banner_buttons_padding = 2131165296;
  public static int banner_content_padding_bottom = 2131165297;
  public static int banner_content_padding_left_right = 2131165298;
  public static int banner_content_padding_top = 2131165299;
  public static int banner_icon_margin = 2131165300;
  public static int banner_icon_size = 2131165301;
  public static int borderless_square_button_corner_radius = 2131165302;
  /**
   * Between borderless_square_button_corner_radius at 2131165302 and button_corner_radius at
   * 2131165317, the values skip fourteen numbers. The ids are not contiguous, so the next field's
   * value cannot be found by adding one to the previous one.
   */
  public static int button_corner_radius = 2131165317;
  public static int button_filter_corner_radius = 2131165318;
  public static int button_icon_padding_with_right_side_button = 2131165321;
  public static int button_icon_size = 2131165322;
  public static int button_margin = 2131165323;
  public static int button_margin_large = 2131165324;
  public static int button_min_size = 2131165325;
  public static int button_padding = 2131165326;
  public static int button_padding_small = 2131165327;
  public static int button_padding_with_icon = 2131165328;
  public static int button_padding_with_icon_and_compensation = 2131165329;
  public static int button_square_height = 2131165334;
  /**
   * The seventeen camera_ entries, from button_icon_size to text_size, hold an unbroken run of ids
   * from 2131165335 through 2131165351.
   */
  public static int camera_button_icon_size = 2131165335;
  public static int camera_button_padding = 2131165336;
  public static int camera_button_size = 2131165337;
  public static int camera_counter_height = 2131165338;
  public static int camera_counter_padding = 2131165339;
  public static int camera_preview_confirm_size = 2131165340;
  public static int camera_preview_control_padding = 2131165341;
  public static int camera_preview_miniature_border = 2131165342;
  public static int camera_preview_miniature_corner = 2131165343;
  public static int camera_preview_miniature_margin_horizontal = 2131165344;
  public static int camera_preview_miniature_size = 2131165345;
  /**
   * The four camera_shadow_ fields, blur, spread, x_offset and y_offset, are separate ids with
   * consecutive values from 2131165346 to 2131165349. Code that needs all four parts must read all
   * four names.
   */
  public static int camera_shadow_blur = 2131165346;
  public static int camera_shadow_spread = 2131165347;
  public static int camera_shadow_x_offset = 2131165348;
  public static int camera_shadow_y_offset = 2131165349;
  public static int camera_text_padding = 2131165350;
  public static int camera_text_size = 2131165351;
  public static int car_mode_contact_text_size = 2131165352;
  public static int car_mode_mic_icon_size = 2131165353;
  public static int car_mode_status_icon_size = 2131165354;
  public static int car_mode_status_text_size = 2131165355;
  public static int checkbox_text_size = 2131165360;
  public static int chip_button_corner_radius = 2131165361;
  public static int chip_button_height = 2131165362;
  public static int chip_button_icon_margin = 2131165363;
  public static int chip_button_margin_left_right = 2131165364;
  public static int chip_button_margin_top_bottom = 2131165365;
  public static int chip_button_padding_left = 2131165366;
  public static int chip_button_padding_right = 2131165367;
  public static int chip_button_stroke_width = 2131165368;
  public static int consumer_upsell_image_height = 2131165377;
  public static int consumer_upsell_image_left_margin = 2131165378;
  public static int consumer_upsell_image_width = 2131165379;
  public static int contact_control_vertical_margin = 2131165392;
  public static int contact_invite_btn_horizontal_margin_xl = 2131165393;
  public static int contact_invited_txt_horizontal_margin_small = 2131165394;
  /**
   * Each large and small pair here is adjacent with large first, because the names are sorted:
   * contact_picture_frame_large is 2131165396 and contact_picture_frame_small is 2131165397. So
   * the larger id does not mean the larger measurement; ids carry no size.
   */
  public static int contact_picture_frame_large = 2131165396;
  public static int contact_picture_frame_small = 2131165397;
  public static int contact_picture_height_large = 2131165398;
  public static int contact_picture_height_small = 2131165399;
  public static int contact_picture_width_large = 2131165400;
  public static int contact_picture_width_small = 2131165401;
  public static int contact_profile_icon_horizontal_margin_large = 2131165402;
  /**
   * Each _negative field is its own id, one above its plain twin: 2131165402 for
   * contact_profile_icon_horizontal_margin_large and 2131165403 for its _negative form. It is not
   * the twin's id with the sign flipped, so negating the plain field's value does not yield this
   * one.
   */
  public static int contact_profile_icon_horizontal_margin_large_negative = 2131165403;
  public static int contact_profile_icon_horizontal_margin_small = 2131165404;
  public static int contact_profile_icon_horizontal_margin_small_negative = 2131165405;
  public static int contact_profile_side_status_icon_size = 2131165410;
  public static int contact_profile_side_status_icon_spacing = 2131165411;
  public static int contact_profile_tile_spacing = 2131165412;
  public static int contact_progress_bar_height = 2131165413;
  public static int contact_progress_bar_width = 2131165414;
  public static int contact_request_image_size = 2131165415;
  public static int contact_status_icon_size_overlay = 2131165418;
  public static int contact_status_icon_size_overlay_padding = 2131165419;
  public static int contact_title_size = 2131165424;
  /**
   * Every contacts_ name sorts after every contact_ name, because the underscore comes before the
   * letter s. That is why contacts_section_height at 2131165433 follows contact_title_size at
   * 2131165424.
   */
  public static int contacts_section_height = 2131165433;
  public static int contacts_section_padding = 2131165434;
  public static int contacts_tab_badge_top_margin = 2131165435;
  public static int contacts_tab_icon_size = 2131165436;
  public static int contacts_title_padding = 2131165437;
  public static int counter_corner = 2131165438;
  public static int counter_size = 2131165439;
  /**
   * From default_toolbar_height at 2131165441 to design_fab_image_size at 2131165460 the values
   * step by 19. The neighbouring ids differ by whatever amount the sorted names happen to give.
   */
  public static int default_toolbar_height = 2131165441;
  public static int design_fab_image_size = 2131165460;
  public static int details_empty_text_padding = 2131165490;
  public static int dispatch_queue_horizontal_padding = 2131165493;
  public static int dispatch_queue_profile_image_size = 2131165494;
  public static int dispatch_queue_vertical_padding = 2131165495;
  public static int edittext_text_size = 2131165496;
  /**
   * The seventeen emergency_ entries hold an unbroken run of ids from 2131165497 to 2131165513.
   * emergency_countdown_icon_size and its _min form differ only by that suffix but are two ids,
   * 2131165505 and 2131165506.
   */
  public static int emergency_button_clip_drawable_corner_radius = 2131165497;
  public static int emergency_button_margin_left_right = 2131165498;
  public static int emergency_button_margin_top_bottom = 2131165499;
  public static int emergency_cancel_button_margin_left_right = 2131165500;
  public static int emergency_cancel_button_margin_top_bottom = 2131165501;
  public static int emergency_cancel_subtitle_padding = 2131165502;
  public static int emergency_control_min_height = 2131165503;
  public static int emergency_control_padding = 2131165504;
  public static int emergency_countdown_icon_size = 2131165505;
  public static int emergency_countdown_icon_size_min = 2131165506;
  public static int emergency_countdown_margin = 2131165507;
  public static int emergency_countdown_view_text_size = 2131165508;
  public static int emergency_exit_button_margin_left_right = 2131165509;
  public static int emergency_list_horizontal_padding = 2131165510;
  /**
   * Here _negative sits inside the name rather than at its end. Sorting therefore places the field
   * between the horizontal and vertical list paddings, at 2131165511, one above
   * emergency_list_horizontal_padding.
   */
  public static int emergency_list_negative_horizontal_padding = 2131165511;
  public static int emergency_list_vertical_padding = 2131165512;
  public static int emergency_mode_text_view_margin_left = 2131165513;
  /**
   * The text size fields, extra_large, large, medium, normal and small, are scattered through the
   * table by name rather than grouped by size. Their ids run from 2131165518 for extra_large to
   * 2131166361 for small, so comparing two ids says nothing about which text is bigger.
   */
  public static int extra_large_text_size = 2131165518;
  public static int fab_margin = 2131165519;
  public static int fab_size_large = 2131165520;
  public static int fab_size_small = 2131165521;
  public static int fab_text_size = 2131165522;
  public static int fab_tooltip_bottom_padding = 2131165523;
  public static int filter_button_height = 2131165535;
  public static int filter_button_icon_padding = 2131165536;
  public static int filter_button_icon_small_padding = 2131165537;
  public static int filter_button_margin = 2131165538;
  public static int filter_button_padding = 2131165539;
  /**
   * The history_ entries skip one value between history_pin_margin_vertical at 2131165584 and
   * history_section_corner_radius at 2131165586. So even a single prefix can have holes in its run
   * of ids.
   */
  public static int history_picture_preview_height = 2131165582;
  public static int history_pin_margin_horizontal = 2131165583;
  public static int history_pin_margin_vertical = 2131165584;
  public static int history_section_corner_radius = 2131165586;
  public static int history_section_horizontal_padding = 2131165587;
  public static int history_section_margin = 2131165588;
  public static int history_section_vertical_padding = 2131165589;
  public static int indented_padding = 2131165592;
  public static int large_text_size = 2131165597;
  public static int list_divider_height = 2131165598;
  public static int list_item_text = 2131165599;
  public static int list_section_line_height = 2131165601;
  public static int list_section_text = 2131165602;
  public static int logo_padding = 2131165603;
  /**
   * From logo_padding at 2131165603 to main_menu_item_height at 2131165992 the values jump by 389,
   * the widest step in this table. A step of any size between neighbours is ordinary here and
   * carries no meaning.
   */
  public static int main_menu_item_height = 2131165992;
  public static int main_menu_profile_edit_height = 2131165993;
  public static int main_menu_profile_large_size = 2131165994;
  public static int main_menu_profile_small_size = 2131165995;
  /**
   * The four max_ widths hold consecutive ids from 2131166033 to 2131166036.
   * max_large_button_width sorts after max_control_width, so its place in the list says nothing
   * about its size.
   */
  public static int max_button_width = 2131166033;
  public static int max_contacts_tab_view_width = 2131166034;
  public static int max_control_width = 2131166035;
  public static int max_large_button_width = 2131166036;
  public static int medium_text_size = 2131166038;
  public static int menu_text_size = 2131166039;
  public static int menu_title_size = 2131166040;
  public static int message_counter_text = 2131166041;
  /**
   * From message_counter_text at 2131166041 to mute_button_height at 2131166240 the values step by
   * 199. The five mute_button_ ids after it are consecutive.
   */
  public static int mute_button_height = 2131166240;
  public static int mute_button_icon_margin = 2131166241;
  public static int mute_button_max_width = 2131166242;
  public static int mute_button_padding_left = 2131166243;
  public static int mute_button_padding_right = 2131166244;
  public static int normal_text_size = 2131166245;
  /**
   * The notification_ block spans ids 2131166250 to 2131166277, but with holes, for example from
   * notification_icon_size at 2131166253 to notification_large_icon_padding at 2131166255. Reading
   * each field by name is the only way to get its value.
   */
  public static int notification_control_margin = 2131166250;
  public static int notification_divider_height = 2131166251;
  public static int notification_icon_padding = 2131166252;
  public static int notification_icon_size = 2131166253;
  public static int notification_large_icon_padding = 2131166255;
  public static int notification_new_size = 2131166259;
  public static int notification_padding = 2131166260;
  public static int notification_profile_size = 2131166261;
  public static int notification_progress_size = 2131166262;
  /**
   * The six notification_ptt_ ids run from 2131166263 to 2131166268 without a break. ring sorts
   * ahead of ring_dash_gap and ring_dash_width because a name that is a prefix of a longer name
   * sorts first.
   */
  public static int notification_ptt_border = 2131166263;
  public static int notification_ptt_button_icon_size = 2131166264;
  public static int notification_ptt_button_size = 2131166265;
  public static int notification_ptt_ring = 2131166266;
  public static int notification_ptt_ring_dash_gap = 2131166267;
  public static int notification_ptt_ring_dash_width = 2131166268;
  public static int notification_section_margin = 2131166271;
  public static int notification_status_arrow_margin = 2131166274;
  public static int notification_status_arrow_size = 2131166275;
  public static int notification_status_extra_size = 2131166276;
  public static int notification_status_size = 2131166277;
  public static int options_screen_button_padding = 2131166281;
  public static int options_screen_button_small_size = 2131166282;
  public static int options_screen_icon_size = 2131166283;
  public static int options_screen_padding_sublevel = 2131166284;
  /**
   * The seventeen overlay_ entries hold an unbroken run from 2131166285 to 2131166301.
   * overlay_initial_bottom_margin, overlay_initial_left_margin and the bare overlay_initial_margin
   * are three distinct ids, 2131166292 to 2131166294.
   */
  public static int overlay_button_padding = 2131166285;
  public static int overlay_corner_radius = 2131166286;
  public static int overlay_drag_target_height = 2131166287;
  public static int overlay_drag_target_margin = 2131166288;
  public static int overlay_edges = 2131166289;
  public static int overlay_height = 2131166290;
  public static int overlay_horizontal_padding = 2131166291;
  public static int overlay_initial_bottom_margin = 2131166292;
  public static int overlay_initial_left_margin = 2131166293;
  public static int overlay_initial_margin = 2131166294;
  public static int overlay_meter_bottom_margin = 2131166295;
  public static int overlay_meter_height = 2131166296;
  public static int overlay_meter_stroke = 2131166297;
  public static int overlay_minimum_width = 2131166298;
  public static int overlay_sides = 2131166299;
  public static int overlay_text_size = 2131166300;
  public static int overlay_vertical_padding = 2131166301;
  /**
   * The eleven permission_priming_ entries hold consecutive ids from 2131166303 to 2131166313,
   * ordered by name, so header margins come before illustration and itemtext margins.
   */
  public static int permission_priming_header_bottom_margin = 2131166303;
  public static int permission_priming_header_left_margin = 2131166304;
  public static int permission_priming_header_right_margin = 2131166305;
  public static int permission_priming_header_top_margin = 2131166306;
  public static int permission_priming_illustration_left_margin = 2131166307;
  public static int permission_priming_illustration_right_margin = 2131166308;
  public static int permission_priming_illustration_top_margin = 2131166309;
  public static int permission_priming_itemtext_horizontal_margin = 2131166310;
  public static int permission_priming_itemtext_margin_bottom = 2131166311;
  public static int permission_priming_itemtext_margin_top = 2131166312;
  public static int permission_priming_subtitle_margin_top = 2131166313;
  public static int placeholder_long_width = 2131166314;
  public static int placeholder_short_width = 2131166315;
  public static int popover_annotation_shadow_width = 2131166316;
  public static int popover_elevation = 2131166317;
  public static int popover_pin_size = 2131166318;
  /**
   * From popover_pin_size at 2131166318 to primary_large_button_corner_radius at 2131166340 the
   * values step by 22. The three primary_large_button_ ids after it are consecutive.
   */
  public static int primary_large_button_corner_radius = 2131166340;
  public static int primary_large_button_text_size = 2131166341;
  public static int primary_large_button_vertical_padding = 2131166342;
  /**
   * The profile_margin_ sizes, large, medium, small and xsmall, sit at 2131166344 to 2131166347 in
   * name order. Any match between that order and the sizes comes from the spelling, not from the
   * ids.
   */
  public static int profile_camera_button_margin = 2131166343;
  public static int profile_margin_large = 2131166344;
  public static int profile_margin_medium = 2131166345;
  public static int profile_margin_small = 2131166346;
  public static int profile_margin_xsmall = 2131166347;
  public static int profile_picture_size = 2131166348;
  public static int profile_picture_small_size = 2131166349;
  public static int ptt_button_top_padding = 2131166350;
  public static int radiobutton_text_size = 2131166351;
  public static int search_suggestion_padding = 2131166352;
  public static int send_link_button_margin_left_right = 2131166353;
  public static int send_link_button_margin_top_bottom = 2131166354;
  public static int send_link_control_min_height = 2131166355;
  public static int send_link_text_margin = 2131166356;
  /**
   * small_button_size at 2131166359 and small_text_size at 2131166361 are two values apart, so one
   * number between them belongs to no field here.
   */
  public static int small_button_size = 2131166359;
  public static int small_text_size = 2131166361;
  /**
   * The spinner compensation ids for left and right are consecutive, 2131166363 and 2131166364;
   * left sorts first only by spelling.
   */
  public static int spinner_padding_compensation_left = 2131166363;
  public static int spinner_padding_compensation_right = 2131166364;
  public static int status_label_corner_radius = 2131166374;
  /**
   * The six tab_ entries hold consecutive ids from 2131166377 to 2131166382. tab_sep_margin_bottom
   * sorts before tab_sep_margin_top by spelling, not by position on screen.
   */
  public static int tab_flag_margin = 2131166377;
  public static int tab_flag_size = 2131166378;
  public static int tab_padding = 2131166379;
  public static int tab_sep_margin_bottom = 2131166380;
  public static int tab_sep_margin_top = 2131166381;
  public static int tab_sep_width = 2131166382;
  public static int talk_people_count = 2131166383;
  public static int talk_screen_banner_horizontal_margin = 2131166384;
  public static int talk_screen_banner_min_height = 2131166385;
  public static int talk_screen_banner_vertical_margin = 2131166386;
  public static int talk_screen_progress_bar_margin = 2131166387;
  public static int talk_screen_progress_bar_width = 2131166388;
  public static int text_outline_button_outline_stoke_width = 2131166398;
  public static int texting_default_height = 2131166399;
  public static int texting_icon_margin = 2131166400;
  public static int texting_separator_height = 2131166401;
  public static int toast_icon_size = 2131166403;
  public static int toast_margin = 2131166404;
  /**
   * touch_indicator_ sorts before touchless_ because the underscore comes before the letter l.
   * That keeps their four ids consecutive from 2131166419 to 2131166422.
   */
  public static int touch_indicator_radius = 2131166419;
  public static int touch_indicator_stroke_width = 2131166420;
  public static int touchless_button_height = 2131166421;
  public static int touchless_button_width = 2131166422;
  public static int transcription_toggle_button_icon_size = 2131166426;
  public static int transcription_toggle_button_margin_negative = 2131166427;
  /**
   * The fourteen upsell_ entries hold an unbroken run from 2131166428 to 2131166441.
   * upsell_feature_, upsell_item_ and upsell_subtitle_text_size fall into that order by spelling
   * alone.
   */
  public static int upsell_feature_image_bottom_margin = 2131166428;
  public static int upsell_feature_image_height = 2131166429;
  public static int upsell_feature_image_top_margin = 2131166430;
  public static int upsell_feature_image_width = 2131166431;
  public static int upsell_feature_name_bottom_margin = 2131166432;
  public static int upsell_feature_name_text_size = 2131166433;
  public static int upsell_feature_title_text_size = 2131166434;
  public static int upsell_item_image_height = 2131166435;
  public static int upsell_item_image_right_margin = 2131166436;
  public static int upsell_item_image_width = 2131166437;
  public static int upsell_item_margin = 2131166438;
  public static int upsell_item_subtitle_text_size = 2131166439;
  public static int upsell_item_title_text_size = 2131166440;
  public static int upsell_subtitle_text_size = 2131166441;
  /**
   * view_section_line_height at 2131166443 and list_section_line_height at 2131165601 have similar
   * names but are different ids. Reading one never gives the other.
   */
  public static int view_section_line_height = 2131166443;
  public static int warning_corner_radius = 2131166444;
  public static int warning_icon_size = 2131166445;
  public static int warning_padding = 2131166446;
  /**
   * The six widget_ entries close the table with consecutive ids from 2131166447 to 2131166452;
   * widget_width holds the highest value in the file.
   */
  public static int widget_corner_radius = 2131166447;
  public static int widget_height = 2131166448;
  public static int widget_icon_padding = 2131166449;
  public static int widget_icon_size = 2131166450;
  public static int widget_margin = 2131166451;
  public static int widget_width = 2131166452;
}
