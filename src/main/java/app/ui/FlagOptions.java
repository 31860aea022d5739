package app.ui;

/**
 * [util] A {@link BaseCheck} with two shared instances, both using the default check.
 */
public final class FlagOptions extends BaseCheck {

    /**
     * Both instances report enabled, because neither overrides the default check.
     */
    public static final FlagOptions
        ENABLED = new FlagOptions(),
        DISABLED = new FlagOptions();

}
