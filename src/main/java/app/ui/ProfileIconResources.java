package app.ui;

/**
 * A container for resource IDs used for profile icons.
 */
public abstract class ProfileIconResources {

    /**
     * Resource ID for the dark foreground of a profile icon.
     */
    public static int profile_icon_foreground_dark = 2130903043;

    /**
     * Resource ID for the light foreground of a profile icon.
     */
    public static int profile_icon_foreground_light = 2130903044;

    /**
     * Resource ID for the dark background of a profile icon.
     */
    public static int profile_icon_background_dark = 2130903041;

    /**
     * Resource ID for the light background of a profile icon.
     */
    public static int profile_icon_background_light = 2130903042;
}
