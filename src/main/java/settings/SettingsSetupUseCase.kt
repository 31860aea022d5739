package settings

/** Sets up the app's settings once the service and its plug-ins have started. */
fun interface SettingsSetupUseCase {
    fun execute()
}
