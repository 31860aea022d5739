/*
 * Declares five feature flags built once in the static initializer, each from a key, a label, a
 * boolean, the DEBUG source type and a supplier.
 */
package app.flags;

import app.dispatch2.SwitchedSupplier;

public abstract class FeatureFlags {
    public static final FeatureFlag adminBeta;
    public static final FeatureFlag useAuthTokens;
    public static final FeatureFlag debugMenu;
    public static final FeatureFlag debugHistory;
    public static final FeatureFlag analyticsDebug;

    static {
        SourceType source = SourceType.DEBUG;
        adminBeta = new FeatureFlag("admin_beta", "Example Admin Beta", true, source, new SwitchedSupplier(29));
        // useAuthTokens alone gets a FeatureFlagSupplier in mode 0, whose invoke yields true; all
        // other flags share the SwitchedSupplier form built with 29.
        useAuthTokens = new FeatureFlag("use_auth_tokens", "Enable auth tokens", true, source, new FeatureFlagSupplier(0));
        debugMenu = new FeatureFlag("debug_menu", "Show developer menu", false, source, new SwitchedSupplier(29));
        debugHistory = new FeatureFlag("debug_history", "Populate fake history", false, source, new SwitchedSupplier(29));
        analyticsDebug = new FeatureFlag("analytics_debug", "Enable debug analytics", true, source, new SwitchedSupplier(29));
    }
}
