package app.ui

/**
 * Source of the app's server customization; a stored locked config takes precedence over the
 * default.
 */
interface CustomizationProvider {
    fun lockConfig(config: String?)

    fun isConfigLocked(): Boolean

    fun getCustomization(): LayoutOrientation

    fun getSavedCustomization(): LayoutOrientation

    fun createCustomization(serverConfig: String?): LayoutOrientation

    fun getDefaultCustomization(): LayoutOrientation

    fun getEmptyCustomization(): LayoutOrientation
}
