package app.ui;

/**
 * [util] Base check that is enabled unless a subclass overrides it.
 */
public abstract class BaseCheck {

    /**
     * Defaults to true; OffCheck, InactiveCheck and FlagOptions.DISABLED override it to return false.
     */
    public boolean isEnabled() {
        return true;
    }

}
