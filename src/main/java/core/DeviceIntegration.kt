package core

/** An integration with a device maker's buttons or services, started and cleared with the app. */
interface DeviceIntegration {
    fun start()
    fun clear()
}
