package app.ui;

/**
 * [util] A {@link BaseCheck} that is always disabled.
 */
public final class OffCheck extends BaseCheck {

    /**
     * Shared instance; the class holds no state, so one instance is enough.
     */
    public static final OffCheck INSTANCE = new OffCheck();

    /**
     * Overrides the BaseCheck default of true.
     */
    @Override
    public final boolean isEnabled() {
        return false;
    }

}
