package buttons

/**
 * Holds the device button handler that the application picked at start, if any.
 */
object DeviceButtonsHolder {
    @Volatile
    private var buttons: DeviceButtons? = null

    @JvmStatic
    fun set(value: DeviceButtons?) {
        buttons = value
    }

    @JvmStatic
    fun get(): DeviceButtons? = buttons
}
