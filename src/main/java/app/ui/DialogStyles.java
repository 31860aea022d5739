package app.ui;

/** Dialog style resource ids; the same ids as {@link StyleIds}. */
public abstract class DialogStyles {
    public static int Dialog_White = StyleIds.Dialog_White;
    public static int Dialog_Black = StyleIds.Dialog_Black;
}
