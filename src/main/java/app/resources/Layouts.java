/*
 * Maps 177 names to integer values, which the static block assigns the first time the class is
 * initialized, normally on the first read of any field. The fields are public static but not
 * final, so callers read them at run time instead of having them inlined. For the same reason they
 * cannot appear as switch case labels. Values rise strictly in declaration order from 2131492864
 * to 2131493196, which makes every one distinct, but the run has gaps. The abstract class holds no
 * other state and no methods.
 */
package app.resources;

public abstract class Layouts {
    /**
     * The field is declared without an initializer, so it holds the int default 0 until the static
     * block runs. A read from another class triggers class initialization first, so such a caller
     * gets the assigned value and not 0.
     */
    public static int a_widget_initial;
    /**
     * The 64 activity_ names from here to activity_work_domain_flow take consecutive values,
     * 2131492894 through 2131492958, with one skip described at the assignment of
     * activity_link_invite_coworkers.
     */
    public static int activity_about;
    public static int activity_accounts;
    public static int activity_add_account;
    public static int activity_add_channel;
    public static int activity_add_user;
    public static int activity_add_users_existing_channel;
    public static int activity_adhoc_users;
    public static int activity_admin_console_benefits;
    public static int activity_advanced_settings;
    public static int activity_bluetooth_discovery;
    public static int activity_camera_capture;
    public static int activity_camera_crop;
    /**
     * activity_camera_crop and its three orientation variants hold four adjacent values,
     * 2131492905 to 2131492908. No field is named activity_camera_crop_portrait.
     */
    public static int activity_camera_crop_landscape;
    public static int activity_camera_crop_reverse_landscape;
    public static int activity_camera_crop_reverse_portrait;
    public static int activity_camera_preview;
    public static int activity_car_mode;
    public static int activity_change_password;
    public static int activity_channel_admin_user_list;
    public static int activity_console_aso_settings;
    public static int activity_consumer_channel_questionnaire;
    public static int activity_consumer_upsell;
    public static int activity_create_channel;
    public static int activity_diagnostic_info;
    public static int activity_dispatch_call_history;
    public static int activity_emergency_upsell;
    public static int activity_find_channel;
    public static int activity_gallery;
    public static int activity_history;
    public static int activity_iap_manage;
    public static int activity_import_users;
    public static int activity_intro_onboarding_screen;
    public static int activity_link_invite_coworkers;
    public static int activity_list;
    public static int activity_location;
    public static int activity_location_tracking;
    public static int activity_main;
    public static int activity_mesh_profile;
    public static int activity_notifications;
    public static int activity_pick_contact;
    public static int activity_private_info;
    public static int activity_profile;
    public static int activity_profile_update;
    public static int activity_ptt_button_configure;
    public static int activity_ptt_buttons;
    public static int activity_qr_capture;
    public static int activity_qr_display;
    public static int activity_report_problem;
    public static int activity_report_user;
    public static int activity_send_alert;
    public static int activity_settings_appearance;
    public static int activity_settings_audio;
    public static int activity_settings_behavior;
    public static int activity_settings_history;
    public static int activity_settings_notifications;
    public static int activity_settings_notifications_detail;
    public static int activity_settings_root;
    /**
     * activity_signin here is 2131492952 and AuthIds.signin is 2131623936. The same split holds
     * for activity_signup (2131492953) and AuthIds.signup (2131623937). The class a caller names
     * therefore decides which value it gets.
     */
    public static int activity_signin;
    public static int activity_signup;
    public static int activity_start_shift;
    public static int activity_third_party_info;
    public static int activity_two_factor;
    public static int activity_welcome;
    public static int activity_work_domain_flow;
    /**
     * This landscape/portrait pair sits on adjacent values, landscape first because the names sort
     * that way: 2131492959 and 2131492960.
     */
    public static int address_book_landscape;
    public static int address_book_portrait;
    public static int appbar_custom;
    public static int banner_talk_screen;
    public static int camera_preview_item;
    public static int connection_status_floating;
    public static int connection_status_inline;
    public static int consumer_upsell_item;
    /**
     * contact_landscape (2131492972) and contact_portrait (2131492974) are not adjacent, because
     * contact_map sorts between them at 2131492973. The reputation, small and text pairs below are
     * adjacent.
     */
    public static int contact_landscape;
    public static int contact_map;
    public static int contact_portrait;
    public static int contact_reputation_landscape;
    public static int contact_reputation_portrait;
    public static int contact_small_landscape;
    public static int contact_small_portrait;
    public static int contact_talk;
    public static int contact_text_landscape;
    public static int contact_text_portrait;
    public static int contacts_page;
    public static int contacts_page_console_aso;
    public static int contacts_page_work;
    public static int contacts_page_work_subscription_tiers;
    /**
     * contacts_tab_top (2131492986) and contacts_tabs_top (2131492989) differ by one letter but
     * hold values three apart. The underscore sorts before 's', which puts contacts_tab_top ahead
     * of contacts_tabs (2131492987) and contacts_tabs_bottom (2131492988).
     */
    public static int contacts_tab_top;
    public static int contacts_tabs;
    public static int contacts_tabs_bottom;
    public static int contacts_tabs_top;
    public static int crop_image_view;
    public static int details;
    public static int details_history;
    public static int details_menu_options;
    public static int details_talk;
    public static int details_users;
    /**
     * The dialog_ names from here to dialog_password run consecutively from 2131493013 to
     * 2131493022. dialog_voice_command then jumps to 2131493025.
     */
    public static int dialog_add_ptt_button;
    public static int dialog_bottomsheet_list;
    public static int dialog_bottomsheet_menu_item;
    public static int dialog_edit_text;
    public static int dialog_emergency_cancel;
    public static int dialog_emergency_countdown;
    public static int dialog_emergency_exit;
    public static int dialog_end_shift;
    public static int dialog_iap_support_bottomsheet;
    public static int dialog_password;
    public static int dialog_voice_command;
    public static int dispatch_active_call;
    public static int dispatch_queue;
    public static int dispatch_queue_item;
    public static int feature_upsell_item;
    public static int footer_text;
    /**
     * The fifteen fragment_ names from here to fragment_work_domain_upsell take an unbroken run,
     * 2131493034 to 2131493048.
     */
    public static int fragment_console_desktop_aso;
    public static int fragment_iap_manage_cancel;
    public static int fragment_iap_manage_change;
    public static int fragment_iap_manage_info;
    public static int fragment_intro_onboarding_placeholder;
    public static int fragment_invite_required;
    public static int fragment_permission_priming;
    public static int fragment_permissions_priming_list_item;
    public static int fragment_signin_sso;
    public static int fragment_signup;
    public static int fragment_signup_survey;
    public static int fragment_work_domain_email;
    public static int fragment_work_domain_signup_company;
    public static int fragment_work_domain_signup_network;
    public static int fragment_work_domain_upsell;
    public static int gallery;
    /**
     * The eleven history_ names run from 2131493050 to 2131493060 with no break. history_landscape
     * (2131493055) and history_portrait (2131493059) are four apart, because loading,
     * offline_loading and pin_status sort between them.
     */
    public static int history_call_status;
    public static int history_download;
    public static int history_gallery_landscape;
    public static int history_gallery_portrait;
    public static int history_indicator;
    public static int history_landscape;
    public static int history_loading;
    public static int history_offline_loading;
    public static int history_pin_status;
    public static int history_portrait;
    public static int history_truncation;
    /**
     * These four labeled_mode_controlled_ names hold 2131493064 to 2131493067. login then jumps to
     * 2131493072.
     */
    public static int labeled_mode_controlled_button;
    public static int labeled_mode_controlled_compound_button;
    public static int labeled_mode_controlled_edittext;
    public static int labeled_mode_controlled_int_spinner;
    public static int login;
    public static int menu_check;
    public static int menu_divider;
    public static int mesh_user_profile_action_button;
    public static int mesh_user_profile_action_buttons;
    public static int mesh_user_profile_edit_toolbar;
    public static int mesh_user_profile_info_rows;
    public static int notification_view;
    public static int notification_view_expanded;
    public static int overlay;
    public static int overlay_drag_target;
    public static int profile_info_view;
    /**
     * The three ptt_button names hold 2131493166 to 2131493168, directly after profile_info_view
     * at 2131493165.
     */
    public static int ptt_button;
    public static int ptt_button_recent_overlay;
    public static int ptt_button_vox;
    public static int received_emergency;
    public static int search_suggestion;
    public static int search_suggestion_more;
    public static int section;
    public static int section_round;
    /**
     * The eight settings_control_ names run from 2131493178 to 2131493185. settings_item and
     * settings_item_highlighted continue the run at 2131493186 and 2131493187.
     */
    public static int settings_control_button;
    public static int settings_control_notification;
    public static int settings_control_notification_custom_sound_info;
    public static int settings_control_notification_sound;
    public static int settings_control_notification_volume;
    public static int settings_control_notifications_custom_sound;
    public static int settings_control_spinner;
    public static int settings_control_switch;
    public static int settings_item;
    public static int settings_item_highlighted;
    public static int survey_radio_choice_item;
    public static int widget;
    public static int work_domain_signup_spinner_item;

    static {
        // Assignments follow declaration order, and each value exceeds the one before, so the
        // block holds no repeat. a_widget_initial takes the lowest value, 2131492864. The next
        // value used is 30 higher, which leaves 2131492865 to 2131492893 unassigned by this class.
        a_widget_initial = 2131492864;
        activity_about = 2131492894;
        activity_accounts = 2131492895;
        activity_add_account = 2131492896;
        activity_add_channel = 2131492897;
        activity_add_user = 2131492898;
        activity_add_users_existing_channel = 2131492899;
        activity_adhoc_users = 2131492900;
        activity_admin_console_benefits = 2131492901;
        activity_advanced_settings = 2131492902;
        activity_bluetooth_discovery = 2131492903;
        activity_camera_capture = 2131492904;
        activity_camera_crop = 2131492905;
        activity_camera_crop_landscape = 2131492906;
        activity_camera_crop_reverse_landscape = 2131492907;
        activity_camera_crop_reverse_portrait = 2131492908;
        activity_camera_preview = 2131492909;
        activity_car_mode = 2131492910;
        activity_change_password = 2131492911;
        activity_channel_admin_user_list = 2131492912;
        activity_console_aso_settings = 2131492913;
        activity_consumer_channel_questionnaire = 2131492914;
        activity_consumer_upsell = 2131492915;
        activity_create_channel = 2131492916;
        activity_diagnostic_info = 2131492917;
        activity_dispatch_call_history = 2131492918;
        activity_emergency_upsell = 2131492919;
        activity_find_channel = 2131492920;
        activity_gallery = 2131492921;
        activity_history = 2131492922;
        activity_iap_manage = 2131492923;
        activity_import_users = 2131492924;
        activity_intro_onboarding_screen = 2131492925;
        // This skips 2131492926: activity_intro_onboarding_screen above took 2131492925. It is the
        // only break in the activity_ run.
        activity_link_invite_coworkers = 2131492927;
        activity_list = 2131492928;
        activity_location = 2131492929;
        activity_location_tracking = 2131492930;
        activity_main = 2131492931;
        activity_mesh_profile = 2131492932;
        activity_notifications = 2131492933;
        activity_pick_contact = 2131492934;
        activity_private_info = 2131492935;
        activity_profile = 2131492936;
        activity_profile_update = 2131492937;
        activity_ptt_button_configure = 2131492938;
        activity_ptt_buttons = 2131492939;
        activity_qr_capture = 2131492940;
        activity_qr_display = 2131492941;
        activity_report_problem = 2131492942;
        activity_report_user = 2131492943;
        activity_send_alert = 2131492944;
        activity_settings_appearance = 2131492945;
        activity_settings_audio = 2131492946;
        activity_settings_behavior = 2131492947;
        activity_settings_history = 2131492948;
        activity_settings_notifications = 2131492949;
        activity_settings_notifications_detail = 2131492950;
        activity_settings_root = 2131492951;
        activity_signin = 2131492952;
        activity_signup = 2131492953;
        activity_start_shift = 2131492954;
        activity_third_party_info = 2131492955;
        activity_two_factor = 2131492956;
        activity_welcome = 2131492957;
        activity_work_domain_flow = 2131492958;
        address_book_landscape = 2131492959;
        address_book_portrait = 2131492960;
        // appbar_custom at 2131492962 skips 2131492961. banner_talk_screen and camera_preview_item
        // below each skip two more values: 2131492963 to 2131492964, then 2131492966 to
        // 2131492967.
        appbar_custom = 2131492962;
        banner_talk_screen = 2131492965;
        camera_preview_item = 2131492968;
        connection_status_floating = 2131492969;
        connection_status_inline = 2131492970;
        consumer_upsell_item = 2131492971;
        contact_landscape = 2131492972;
        contact_map = 2131492973;
        contact_portrait = 2131492974;
        contact_reputation_landscape = 2131492975;
        contact_reputation_portrait = 2131492976;
        contact_small_landscape = 2131492977;
        contact_small_portrait = 2131492978;
        contact_talk = 2131492979;
        contact_text_landscape = 2131492980;
        contact_text_portrait = 2131492981;
        contacts_page = 2131492982;
        contacts_page_console_aso = 2131492983;
        contacts_page_work = 2131492984;
        contacts_page_work_subscription_tiers = 2131492985;
        contacts_tab_top = 2131492986;
        contacts_tabs = 2131492987;
        contacts_tabs_bottom = 2131492988;
        contacts_tabs_top = 2131492989;
        crop_image_view = 2131492990;
        // details jumps from the 2131492990 of crop_image_view to 2131493008, which leaves the 17
        // values from 2131492991 to 2131493007 unassigned here.
        details = 2131493008;
        details_history = 2131493009;
        details_menu_options = 2131493010;
        details_talk = 2131493011;
        details_users = 2131493012;
        dialog_add_ptt_button = 2131493013;
        dialog_bottomsheet_list = 2131493014;
        dialog_bottomsheet_menu_item = 2131493015;
        dialog_edit_text = 2131493016;
        dialog_emergency_cancel = 2131493017;
        dialog_emergency_countdown = 2131493018;
        dialog_emergency_exit = 2131493019;
        dialog_end_shift = 2131493020;
        dialog_iap_support_bottomsheet = 2131493021;
        dialog_password = 2131493022;
        // dialog_password took 2131493022, so 2131493023 and 2131493024 are not assigned by this
        // class.
        dialog_voice_command = 2131493025;
        dispatch_active_call = 2131493026;
        dispatch_queue = 2131493027;
        dispatch_queue_item = 2131493028;
        // After dispatch_queue_item at 2131493028, the three values 2131493029 to 2131493031 go
        // unassigned before feature_upsell_item.
        feature_upsell_item = 2131493032;
        footer_text = 2131493033;
        fragment_console_desktop_aso = 2131493034;
        fragment_iap_manage_cancel = 2131493035;
        fragment_iap_manage_change = 2131493036;
        fragment_iap_manage_info = 2131493037;
        fragment_intro_onboarding_placeholder = 2131493038;
        fragment_invite_required = 2131493039;
        fragment_permission_priming = 2131493040;
        fragment_permissions_priming_list_item = 2131493041;
        fragment_signin_sso = 2131493042;
        fragment_signup = 2131493043;
        fragment_signup_survey = 2131493044;
        fragment_work_domain_email = 2131493045;
        fragment_work_domain_signup_company = 2131493046;
        fragment_work_domain_signup_network = 2131493047;
        fragment_work_domain_upsell = 2131493048;
        gallery = 2131493049;
        history_call_status = 2131493050;
        history_download = 2131493051;
        history_gallery_landscape = 2131493052;
        history_gallery_portrait = 2131493053;
        history_indicator = 2131493054;
        history_landscape = 2131493055;
        history_loading = 2131493056;
        history_offline_loading = 2131493057;
        history_pin_status = 2131493058;
        history_portrait = 2131493059;
        history_truncation = 2131493060;
        // The value 2131493064 leaves 2131493061 to 2131493063 unassigned after
        // history_truncation. login below then leaves four more, 2131493068 to 2131493071.
        labeled_mode_controlled_button = 2131493064;
        labeled_mode_controlled_compound_button = 2131493065;
        labeled_mode_controlled_edittext = 2131493066;
        labeled_mode_controlled_int_spinner = 2131493067;
        login = 2131493072;
        // menu_check at 2131493092 comes 20 above login at 2131493072, so 19 values between them
        // are not assigned here.
        menu_check = 2131493092;
        menu_divider = 2131493093;
        mesh_user_profile_action_button = 2131493094;
        mesh_user_profile_action_buttons = 2131493095;
        mesh_user_profile_edit_toolbar = 2131493096;
        mesh_user_profile_info_rows = 2131493097;
        // This is the widest gap in the block: mesh_user_profile_info_rows took 2131493097, and
        // the 47 values from 2131493098 to 2131493144 are not assigned before notification_view.
        notification_view = 2131493145;
        notification_view_expanded = 2131493146;
        overlay = 2131493147;
        overlay_drag_target = 2131493148;
        // After overlay_drag_target at 2131493148, the 16 values from 2131493149 to 2131493164 go
        // unassigned before profile_info_view.
        profile_info_view = 2131493165;
        ptt_button = 2131493166;
        ptt_button_recent_overlay = 2131493167;
        ptt_button_vox = 2131493168;
        received_emergency = 2131493169;
        search_suggestion = 2131493170;
        search_suggestion_more = 2131493171;
        section = 2131493172;
        section_round = 2131493173;
        // section_round took 2131493173, so the four values 2131493174 to 2131493177 are skipped
        // before settings_control_button.
        settings_control_button = 2131493178;
        settings_control_notification = 2131493179;
        settings_control_notification_custom_sound_info = 2131493180;
        settings_control_notification_sound = 2131493181;
        settings_control_notification_volume = 2131493182;
        settings_control_notifications_custom_sound = 2131493183;
        settings_control_spinner = 2131493184;
        settings_control_switch = 2131493185;
        settings_item = 2131493186;
        settings_item_highlighted = 2131493187;
        // survey_radio_choice_item at 2131493192 leaves four values unassigned after
        // settings_item_highlighted (2131493187). widget below skips 2131493193 and 2131493194.
        survey_radio_choice_item = 2131493192;
        widget = 2131493195;
        // The last and highest value, 2131493196, directly follows that of widget. Across the
        // whole block, 177 of the 333 values from 2131492864 to 2131493196 are assigned.
        work_domain_signup_spinner_item = 2131493196;
    }
}
