package app.ui;

/**
 * [xml] <layout> resource identifiers.
 */
public abstract class LayoutIds {

    /** See: @layout/separator. */
    public static int separator = 2131493177;

    /** See: @layout/spinner_view_item. */
    public static int spinner_view_item = 2131493189;

    /** See: @layout/spinner_drop_item. */
    public static int spinner_drop_item = 2131493188;

    /** See: @layout/tooltip. */
    public static int tooltip = 2131493194;

    /** See: @layout/toast. */
    public static int toast = 2131493193;

    /** See: @layout/appbar. */
    public static int appbar = 2131492961;

    /** See: @layout/empty_state_component. */
    public static int empty_state_component = 2131493029;

    /** See: @layout/actionbar_button. */
    public static int actionbar_button = 2131492893;

    /** See: @layout/dialog_progress. */
    public static int dialog_progress = 2131493023;

    /** See: @layout/dialog_text. */
    public static int dialog_text = 2131493024;

}
