package app.ui;

/** Menu item ids of the main menu; the same ids as {@link ViewIds}. */
public abstract class MenuIds {
    public static int menu_sign_out = ViewIds.menu_sign_out;
    public static int menu_end_shift = ViewIds.menu_end_shift;
}
