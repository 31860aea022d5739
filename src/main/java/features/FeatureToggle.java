package features;

/** A feature of the app that can be switched on and off; isEnabled() tells its current state. */
public interface FeatureToggle {
    boolean isEnabled();
}
