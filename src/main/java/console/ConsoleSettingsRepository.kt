package console

/** The console settings as the activities read them, over the shared settings instance. */
class ConsoleSettingsRepository(@JvmField val settings: Any?)
