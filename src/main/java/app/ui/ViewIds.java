package app.ui;

/**
 * [xml] View identifiers.
 */
public abstract class ViewIds {

    /** See: @id/icon. */
    public static int icon = 2131297058;

    /** See: @id/toolbar. */
    public static int toolbar = 2131297908;

    /** See: @id/toolbar_badge. */
    public static int toolbar_badge = 2131297911;

    /** See: @id/tooltip_description. */
    public static int tooltip_description = 2131297912;

    /** See: @id/tooltip_title. */
    public static int tooltip_title = 2131297913;

    /** See: @id/list_item_tag_position. */
    public static int list_item_tag_position = 2131297153;

    /** See: @id/message. */
    public static int message = 2131297347;

    /** See: @id/text. */
    public static int text = 2131297862;

    /** See: @id/progress. */
    public static int progress = 2131297627;

    /** See: @id/menu_cancel_reconnect. */
    public static int menu_cancel_reconnect = 2131297257;

    /** See: @id/menu_change_status. */
    public static int menu_change_status = 2131297258;

    /** See: @id/menu_clear_notifications. */
    public static int menu_clear_notifications = 2131297262;

    /** See: @id/menu_developer. */
    public static int menu_developer = 2131297275;

    /** See: @id/menu_end_shift. */
    public static int menu_end_shift = 2131297282;

    /** See: @id/menu_exit. */
    public static int menu_exit = 2131297283;

    /** See: @id/menu_options. */
    public static int menu_options = 2131297295;

    /** See: @id/menu_replay_last_message. */
    public static int menu_replay_last_message = 2131297310;

    /** See: @id/menu_sign_out. */
    public static int menu_sign_out = 2131297335;

    /** See: @id/menu_skip. */
    public static int menu_skip = 2131297337;

    /** See: @id/menu_support. */
    public static int menu_support = 2131297338;

    /** See: @id/empty_state_image. */
    public static int empty_state_image = 2131296943;

    /** See: @id/empty_state_title. */
    public static int empty_state_title = 2131296944;

    /** See: @id/empty_state_body. */
    public static int empty_state_body = 2131296941;

    /** See: @id/empty_state_button. */
    public static int empty_state_button = 2131296942;

    /** See: @id/actionbar_button_icon. */
    public static int actionbar_button_icon = 2131296420;

    /** See: @id/actionbar_button_text. */
    public static int actionbar_button_text = 2131296421;

    /** See: @id/actionbar_button_badge_text. */
    public static int actionbar_button_badge_text = 2131296419;

}
