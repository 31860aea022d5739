/*
 * Picks the customization that accounts use, based on an optional server config stored under the
 * "servers" key. lockConfig writes or removes that key, and getSavedCustomization turns it into a
 * locked NetworkConfig, cached until the next lockConfig, or falls back to a DefaultEndpoints that
 * is created once and reused. getCustomization prefers the current account's own customization
 * while it is valid.
 */
package app.ui

import app.account3.AccountManager2
import app.core.DefaultEndpoints
import app.core.NetworkConfig
import app.core3.Disabled
import le.e_2

class DefaultCustomizationProvider(
    private val accounts: e_2<AccountManager2>
) : CustomizationProvider {

    private var defaultCustomization: DefaultEndpoints? = null
    private var cachedCustomization: LayoutOrientation? = null

    /**
     * A null or empty config unlocks by removing the key. Either way the cached customization is
     * dropped, so the next getSavedCustomization reads the store again.
     */
    override fun lockConfig(config: String?) {
        if (config != null && config.isNotEmpty()) {
            (AppServices.storageProvider.get() as KeyValueStore)
                .putString("servers", config)
            AppServices.logger.info("(OEM) Locking app config")
        } else {
            (AppServices.storageProvider.get() as KeyValueStore).remove("servers")
            AppServices.logger.info("(OEM) Unlocking app config")
        }

        cachedCustomization = null
    }

    override fun isConfigLocked(): Boolean =
        (AppServices.storageProvider.get() as KeyValueStore).contains("servers")

    override fun getCustomization(): LayoutOrientation {
        var customization =
            accounts.get().getCurrent().customization
        // The fallback is fetched through the shared customizations provider, not this instance,
        // so it reaches whichever CustomizationProvider AppServices holds.
        if (!customization.isValid()) {
            customization =
                (AppServices.customizationsProvider.get() as CustomizationProvider)
                    .getSavedCustomization()
        }

        return customization
    }

    override fun getSavedCustomization(): LayoutOrientation {
        var locked = cachedCustomization
        if (locked == null) {
            val servers =
                (AppServices.storageProvider.get() as KeyValueStore).getString("servers")
            // This method and getDefaultCustomization call each other without looping. With
            // servers set, getDefaultCustomization returns this saved NetworkConfig; with servers
            // empty, this branch gets the DefaultEndpoints.
            locked = if (servers == null || servers.isEmpty()) {
                getDefaultCustomization()
            } else {
                NetworkConfig(servers, true)
            }

            cachedCustomization = locked
        }

        return locked
    }

    override fun createCustomization(serverConfig: String?): LayoutOrientation =
        NetworkConfig(serverConfig, false)

    override fun getDefaultCustomization(): LayoutOrientation {
        // A locked config stands in for the built-in one, so that new accounts use its servers.
        if (!(AppServices.storageProvider.get() as KeyValueStore).getString("servers").isNullOrEmpty()) return getSavedCustomization()
        var default = defaultCustomization
        if (default == null) {
            default = DefaultEndpoints()
            defaultCustomization = default
        }

        return default
    }

    override fun getEmptyCustomization(): LayoutOrientation =
        Disabled.INSTANCE
}
