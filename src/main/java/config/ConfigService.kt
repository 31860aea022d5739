package config

/** Told when the alert settings are loaded and each time they change. */
interface ConfigService {
    fun onLoaded(config: AlertConfig)
    fun onUpdated(config: AlertConfig)
}
