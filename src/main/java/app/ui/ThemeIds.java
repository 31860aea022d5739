package app.ui;

/**
 * [xml] Resource identifiers.
 */
public abstract class ThemeIds {

    /**
     * Resource identifier for silence, looked up by name from code.
     */
    public static int silence = 2131886401;

}
