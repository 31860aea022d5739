package app.ui;

/**
 * [xml] <dimen> resource identifiers.
 */
public abstract class DimenIds {

    /** See: @dimen/grid1. */
    public static int grid1 = 2131165541;

    /** See: @dimen/grid2. */
    public static int grid2 = 2131165552;

    /** See: @dimen/grid3. */
    public static int grid3 = 2131165560;

    /** See: @dimen/grid4. */
    public static int grid4 = 2131165562;

    /** See: @dimen/grid5. */
    public static int grid5 = 2131165563;

    /** See: @dimen/grid6. */
    public static int grid6 = 2131165565;

    /** See: @dimen/grid8. */
    public static int grid8 = 2131165566;

    /** See: @dimen/grid9. */
    public static int grid9 = 2131165567;

    /** See: @dimen/grid10. */
    public static int grid10 = 2131165542;

    /** See: @dimen/grid11. */
    public static int grid11 = 2131165543;

    /** See: @dimen/grid12. */
    public static int grid12 = 2131165544;

    /** See: @dimen/grid13. */
    public static int grid13 = 2131165545;

    /** See: @dimen/grid14. */
    public static int grid14 = 2131165546;

    /** See: @dimen/grid15. */
    public static int grid15 = 2131165547;

    /** See: @dimen/grid16. */
    public static int grid16 = 2131165548;

    /** See: @dimen/grid17. */
    public static int grid17 = 2131165549;

    /** See: @dimen/grid18. */
    public static int grid18 = 2131165550;

    /** See: @dimen/grid19. */
    public static int grid19 = 2131165551;

    /** See: @dimen/grid20. */
    public static int grid20 = 2131165553;

    /** See: @dimen/grid21. */
    public static int grid21 = 2131165554;

    /** See: @dimen/grid22. */
    public static int grid22 = 2131165555;

    /** See: @dimen/grid23. */
    public static int grid23 = 2131165556;

    /** See: @dimen/grid24. */
    public static int grid24 = 2131165557;

    /** See: @dimen/grid25. */
    public static int grid25 = 2131165558;

    /** See: @dimen/grid27. */
    public static int grid27 = 2131165559;

    /** See: @dimen/grid30. */
    public static int grid30 = 2131165561;

    /** See: @dimen/grid50. */
    public static int grid50 = 2131165564;

    /** See: @dimen/text10. */
    public static int text10 = 2131166389;

    /** See: @dimen/text2. */
    public static int text2 = 2131166390;

    /** See: @dimen/text3. */
    public static int text3 = 2131166391;

    /** See: @dimen/text4. */
    public static int text4 = 2131166392;

    /** See: @dimen/text5. */
    public static int text5 = 2131166393;

    /** See: @dimen/text6. */
    public static int text6 = 2131166394;

    /** See: @dimen/text7. */
    public static int text7 = 2131166395;

    /** See: @dimen/text8. */
    public static int text8 = 2131166396;

    /** See: @dimen/text9. */
    public static int text9 = 2131166397;

    /** See: @dimen/half_extra_large_padding. */
    public static int half_extra_large_padding = 2131165568;

    /** See: @dimen/extra_large_padding. */
    public static int extra_large_padding = 2131165517;

    /** See: @dimen/large_padding. */
    public static int large_padding = 2131165596;

    /** See: @dimen/extra_large_negative_padding. */
    public static int extra_large_negative_padding = 2131165516;

    /** See: @dimen/image_padding. */
    public static int image_padding = 2131165591;

    /** See: @dimen/medium_padding. */
    public static int medium_padding = 2131166037;

    /** See: @dimen/small_padding. */
    public static int small_padding = 2131166360;

    /** See: @dimen/list_overscroll. */
    public static int list_overscroll = 2131165600;

    /** See: @dimen/icon_shadow_size. */
    public static int icon_shadow_size = 2131165590;

    /** See: @dimen/list_divider_height. */
    public static int list_divider_height = 2131165598;

    /** See: @dimen/view_divider_height. */
    public static int view_divider_height = 2131166442;

    /** See: @dimen/shame_icon_size. */
    public static int shame_icon_size = 2131166357;

    /** See: @dimen/contact_profile_icon_size_giant. */
    public static int contact_profile_icon_size_giant = 2131165406;

    /** See: @dimen/contact_profile_icon_size_large. */
    public static int contact_profile_icon_size_large = 2131165407;

    /** See: @dimen/contact_profile_icon_size_medium. */
    public static int contact_profile_icon_size_medium = 2131165408;

    /** See: @dimen/contact_profile_icon_size_small. */
    public static int contact_profile_icon_size_small = 2131165409;

    /** See: @dimen/contact_text_horizontal_margin. */
    public static int contact_text_horizontal_margin = 2131165421;

    /** See: @dimen/contact_text_horizontal_margin_negative. */
    public static int contact_text_horizontal_margin_negative = 2131165422;

    /** See: @dimen/contact_text_vertical_margin. */
    public static int contact_text_vertical_margin = 2131165423;

    /** See: @dimen/contact_search_edit_height. */
    public static int contact_search_edit_height = 2131165416;

    /** See: @dimen/contact_list_nav_vertical_padding. */
    public static int contact_list_nav_vertical_padding = 2131165395;

    /** See: @dimen/contact_status_icon_size_large. */
    public static int contact_status_icon_size_large = 2131165417;

    /** See: @dimen/contact_status_icon_size_small. */
    public static int contact_status_icon_size_small = 2131165420;

    /** See: @dimen/contact_button_size_landscape_large. */
    public static int contact_button_size_landscape_large = 2131165386;

    /** See: @dimen/contact_button_size_landscape_medium. */
    public static int contact_button_size_landscape_medium = 2131165387;

    /** See: @dimen/contact_button_size_landscape_small. */
    public static int contact_button_size_landscape_small = 2131165388;

    /** See: @dimen/contact_button_size_portrait_large. */
    public static int contact_button_size_portrait_large = 2131165389;

    /** See: @dimen/contact_button_size_portrait_medium. */
    public static int contact_button_size_portrait_medium = 2131165390;

    /** See: @dimen/contact_button_size_portrait_small. */
    public static int contact_button_size_portrait_small = 2131165391;

    /** See: @dimen/contact_vertical_padding_landscape_large. */
    public static int contact_vertical_padding_landscape_large = 2131165425;

    /** See: @dimen/contact_vertical_padding_landscape_large_negative. */
    public static int contact_vertical_padding_landscape_large_negative = 2131165426;

    /** See: @dimen/contact_vertical_padding_landscape_small. */
    public static int contact_vertical_padding_landscape_small = 2131165427;

    /** See: @dimen/contact_vertical_padding_landscape_small_negative. */
    public static int contact_vertical_padding_landscape_small_negative = 2131165428;

    /** See: @dimen/contact_vertical_padding_portrait_large. */
    public static int contact_vertical_padding_portrait_large = 2131165429;

    /** See: @dimen/contact_vertical_padding_portrait_large_negative. */
    public static int contact_vertical_padding_portrait_large_negative = 2131165430;

    /** See: @dimen/contact_vertical_padding_portrait_small. */
    public static int contact_vertical_padding_portrait_small = 2131165431;

    /** See: @dimen/contact_vertical_padding_portrait_small_negative. */
    public static int contact_vertical_padding_portrait_small_negative = 2131165432;

    /** See: @dimen/contact_button_margin_landscape_large. */
    public static int contact_button_margin_landscape_large = 2131165380;

    /** See: @dimen/contact_button_margin_landscape_medium. */
    public static int contact_button_margin_landscape_medium = 2131165381;

    /** See: @dimen/contact_button_margin_landscape_small. */
    public static int contact_button_margin_landscape_small = 2131165382;

    /** See: @dimen/contact_button_margin_portrait_large. */
    public static int contact_button_margin_portrait_large = 2131165383;

    /** See: @dimen/contact_button_margin_portrait_medium. */
    public static int contact_button_margin_portrait_medium = 2131165384;

    /** See: @dimen/contact_button_margin_portrait_small. */
    public static int contact_button_margin_portrait_small = 2131165385;

    /** See: @dimen/emergency_upsell_vertical_margin_negative. */
    public static int emergency_upsell_vertical_margin_negative = 2131165515;

    /** See: @dimen/emergency_upsell_horizontal_margin_negative. */
    public static int emergency_upsell_horizontal_margin_negative = 2131165514;

    /** See: @dimen/tooltip_top_margin_negative. */
    public static int tooltip_top_margin_negative = 2131166415;

    /** See: @dimen/survey_progress_track_thickness. */
    public static int survey_progress_track_thickness = 2131166375;

    /** See: @dimen/bottom_sheet_corner. */
    public static int bottom_sheet_corner = 2131165303;

    /** See: @dimen/bottom_sheet_icon. */
    public static int bottom_sheet_icon = 2131165304;

    /** See: @dimen/bottom_sheet_margin. */
    public static int bottom_sheet_margin = 2131165305;

    /** See: @dimen/bottom_sheet_menu_height. */
    public static int bottom_sheet_menu_height = 2131165306;

    /** See: @dimen/bottom_sheet_menu_icon. */
    public static int bottom_sheet_menu_icon = 2131165307;

    /** See: @dimen/bottom_sheet_menu_margin_horizontal. */
    public static int bottom_sheet_menu_margin_horizontal = 2131165308;

    /** See: @dimen/bottom_sheet_menu_margin_vertical. */
    public static int bottom_sheet_menu_margin_vertical = 2131165309;

    /** See: @dimen/bottom_sheet_menu_secondary_text_size. */
    public static int bottom_sheet_menu_secondary_text_size = 2131165310;

    /** See: @dimen/bottom_sheet_menu_text_size. */
    public static int bottom_sheet_menu_text_size = 2131165311;

    /** See: @dimen/bottom_sheet_padding_bottom. */
    public static int bottom_sheet_padding_bottom = 2131165312;

    /** See: @dimen/bottom_sheet_padding_top. */
    public static int bottom_sheet_padding_top = 2131165313;

    /** See: @dimen/bottom_sheet_title_height. */
    public static int bottom_sheet_title_height = 2131165314;

    /** See: @dimen/actionbar_button_padding. */
    public static int actionbar_button_padding = 2131165267;

    /** See: @dimen/actionbar_button_ripple_radius. */
    public static int actionbar_button_ripple_radius = 2131165268;

    /** See: @dimen/actionbar_badge_margin. */
    public static int actionbar_badge_margin = 2131165265;

    /** See: @dimen/button_round_border_width. */
    public static int button_round_border_width = 2131165330;

    /** See: @dimen/button_round_corner_radius. */
    public static int button_round_corner_radius = 2131165331;

    /** See: @dimen/button_round_height. */
    public static int button_round_height = 2131165332;

    /** See: @dimen/button_round_width. */
    public static int button_round_width = 2131165333;

    /** See: @dimen/popup_dialog_control_top_margin. */
    public static int popup_dialog_control_top_margin = 2131166319;

    /** See: @dimen/popup_dialog_corner_radius. */
    public static int popup_dialog_corner_radius = 2131166320;

    /** See: @dimen/popup_dialog_corner_radius_sm. */
    public static int popup_dialog_corner_radius_sm = 2131166321;

    /** See: @dimen/popup_dialog_horizontal_padding. */
    public static int popup_dialog_horizontal_padding = 2131166322;

    /** See: @dimen/popup_dialog_inset. */
    public static int popup_dialog_inset = 2131166323;

    /** See: @dimen/popup_dialog_min_height. */
    public static int popup_dialog_min_height = 2131166324;

    /** See: @dimen/popup_dialog_vertical_padding. */
    public static int popup_dialog_vertical_padding = 2131166325;

    /** See: @dimen/popup_menu_button_margin. */
    public static int popup_menu_button_margin = 2131166326;

    /** See: @dimen/popup_menu_end_padding. */
    public static int popup_menu_end_padding = 2131166327;

    /** See: @dimen/popup_menu_icon_end_margin. */
    public static int popup_menu_icon_end_margin = 2131166328;

    /** See: @dimen/popup_menu_large_item_height. */
    public static int popup_menu_large_item_height = 2131166329;

    /** See: @dimen/popup_menu_normal_item_height. */
    public static int popup_menu_normal_item_height = 2131166330;

    /** See: @dimen/popup_menu_start_padding. */
    public static int popup_menu_start_padding = 2131166331;

    /** See: @dimen/popup_text_size. */
    public static int popup_text_size = 2131166332;

    /** See: @dimen/spinner_drop_item_size. */
    public static int spinner_drop_item_size = 2131166362;

    /** See: @dimen/spinner_text_size. */
    public static int spinner_text_size = 2131166365;

    /** See: @dimen/spinner_view_item_size. */
    public static int spinner_view_item_size = 2131166366;

    /** See: @dimen/panel_elevation. */
    public static int panel_elevation = 2131166302;

    /** See: @dimen/tab_decor_height. */
    public static int tab_decor_height = 2131166376;

    /** See: @dimen/history_pin_size. */
    public static int history_pin_size = 2131165585;

    /** See: @dimen/history_indicator_corner. */
    public static int history_indicator_corner = 2131165576;

    /** See: @dimen/history_indicator_elevation. */
    public static int history_indicator_elevation = 2131165577;

    /** See: @dimen/history_indicator_height. */
    public static int history_indicator_height = 2131165578;

    /** See: @dimen/history_indicator_icon. */
    public static int history_indicator_icon = 2131165579;

    /** See: @dimen/history_indicator_margin. */
    public static int history_indicator_margin = 2131165580;

    /** See: @dimen/history_indicator_outer_margin. */
    public static int history_indicator_outer_margin = 2131165581;

    /** See: @dimen/transcription_indent_padding. */
    public static int transcription_indent_padding = 2131166423;

    /** See: @dimen/transcription_indent_radius. */
    public static int transcription_indent_radius = 2131166424;

    /** See: @dimen/transcription_indent_width. */
    public static int transcription_indent_width = 2131166425;

    /** See: @dimen/button_icon_outer_size. */
    public static int button_icon_outer_size = 2131165319;

    /** See: @dimen/button_icon_padding. */
    public static int button_icon_padding = 2131165320;

    /** See: @dimen/toast_corner_radius. */
    public static int toast_corner_radius = 2131166402;

    /** See: @dimen/toast_margin_bottom. */
    public static int toast_margin_bottom = 2131166405;

    /** See: @dimen/toast_margin_left_right. */
    public static int toast_margin_left_right = 2131166406;

    /** See: @dimen/toast_min_height. */
    public static int toast_min_height = 2131166407;

    /** See: @dimen/toast_padding_left_right. */
    public static int toast_padding_left_right = 2131166408;

    /** See: @dimen/toast_padding_top_bottom. */
    public static int toast_padding_top_bottom = 2131166409;

}
