package app.ui;

/**
 * [xml] <drawable> resource identifiers.
 */
public abstract class DrawableIds {

    /** See: @drawable/transparent. */
    public static int transparent = 2131231363;

    /** See: @drawable/wheels. */
    public static int wheels = 2131231373;

    /** See: @drawable/notification_icon_wheelsx. */
    public static int notification_icon_wheelsx = 2131231297;

    /** See: @drawable/ic_notification. */
    public static int ic_notification = 2131231206;

    /** See: @drawable/ic_offline. */
    public static int ic_offline = 2131231207;

    /** See: @drawable/ic_online. */
    public static int ic_online = 2131231208;

    /** See: @drawable/ic_busy. */
    public static int ic_busy = 2131231163;

    /** See: @drawable/ic_solo. */
    public static int ic_solo = 2131231215;

    /** See: @drawable/ic_alert. */
    public static int ic_alert = 2131231156;

    /** See: @drawable/ic_text. */
    public static int ic_text = 2131231217;

    /** See: @drawable/ic_online_flag. */
    public static int ic_online_flag = 2131231209;

    /** See: @drawable/ic_busy_flag. */
    public static int ic_busy_flag = 2131231164;

    /** See: @drawable/ic_solo_flag. */
    public static int ic_solo_flag = 2131231216;

    /** See: @drawable/ic_arrow_forward. */
    public static int ic_arrow_forward = 2131231159;

    /** See: @drawable/history_indicator_background. */
    public static int history_indicator_background = 2131231155;

    /** See: @drawable/dialog_background_dark. */
    public static int dialog_background_dark = 2131230897;

    /** See: @drawable/dialog_background_light. */
    public static int dialog_background_light = 2131230900;

    /** See: @drawable/recents_empty_state_dark. */
    public static int recents_empty_state_dark = 2131231332;

    /** See: @drawable/recents_empty_state_light. */
    public static int recents_empty_state_light = 2131231333;

    /** See: @drawable/transcription_indent_dark. */
    public static int transcription_indent_dark = 2131231361;

    /** See: @drawable/transcription_indent_light. */
    public static int transcription_indent_light = 2131231362;

}
