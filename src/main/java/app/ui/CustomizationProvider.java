package app.ui;

/**
 * Source of the app's server customization; a stored locked config takes precedence over the
 * default. Callers read the customizations as getters or as properties.
 */
public interface CustomizationProvider extends client.AppCustomization {
    void lockConfig(String config);

    boolean isConfigLocked();

    AccountDomains getCustomization();

    AccountDomains getSavedCustomization();

    AccountDomains createCustomization(String serverConfig);

    AccountDomains getDefaultCustomization();

    AccountDomains getEmptyCustomization();

    /** The customization in use. */
    default AccountDomains getConfig() {
        return getCustomization();
    }

    /** The customization in use, whose settings the username hash for analytics takes. */
    default AccountDomains hashSettings() {
        return getCustomization();
    }

    /** The app's own customization (getDefaultCustomization), which a plug-in gives a new account. */
    default AccountDomains defaultName() {
        return getDefaultCustomization();
    }

    /** The customization of the given server config; with none, the one in use. */
    default AccountDomains getCustomizationName(String serverConfig) {
        return serverConfig == null ? getCustomization() : createCustomization(serverConfig);
    }
}
