package app.ui;

/**
 * Source of the app's server customization; a stored locked config takes precedence over the
 * default. Callers read the customizations as getters or as properties.
 */
public interface CustomizationProvider {
    void lockConfig(String config);

    boolean isConfigLocked();

    AccountDomains getCustomization();

    AccountDomains getSavedCustomization();

    AccountDomains createCustomization(String serverConfig);

    AccountDomains getDefaultCustomization();

    AccountDomains getEmptyCustomization();
}
