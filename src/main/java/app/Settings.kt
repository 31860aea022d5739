package app

import app.ui.AppServices

/** The settings stored on this device, read apart from what a server sends. */
object Settings {
    @JvmStatic
    fun instance(): Settings = this

    /** Whether favorites are on in the local setting. */
    fun isFavoritesEnabled(): Boolean = AppServices.config.getEnableFavorites().getLocalValue()
}
