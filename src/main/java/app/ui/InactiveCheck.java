package app.ui;

/**
 * [util] A {@link BaseCheck} that is never active.
 */
public final class InactiveCheck extends BaseCheck {

    /**
     * Shared instance; the class holds no state, so one instance is enough.
     */
    public static final InactiveCheck INSTANCE = new InactiveCheck();

    /**
     * Overrides the BaseCheck default of true.
     */
    @Override
    public final boolean isEnabled() {
        return false;
    }

}
