package app.ui;

/** Palette colour resource ids of the member lists; the same ids as {@link ResourceIds}. */
public abstract class PaletteColors {
    public static int K100 = ResourceIds.K100;
    public static int K20 = ResourceIds.K20;
}
