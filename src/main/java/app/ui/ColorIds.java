package app.ui;

/** Colour resource ids of the PTT buttons; the same ids as {@link ResourceIds}. */
public abstract class ColorIds {
    public static int selector_background_focused_dark = ResourceIds.selector_background_focused_dark;
    public static int selector_background_focused_light = ResourceIds.selector_background_focused_light;
}
