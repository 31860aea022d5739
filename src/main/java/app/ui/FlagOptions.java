package app.ui;

/**
 * [util] A {@link BaseCheck} with two shared instances: ENABLED reports enabled, DISABLED does not.
 */
public final class FlagOptions extends BaseCheck {

    public static final FlagOptions
        ENABLED = new FlagOptions(true),
        DISABLED = new FlagOptions(false);

    private final boolean enabled;

    private FlagOptions(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

}
