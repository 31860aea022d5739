package app.devices

/**
 * Watches the devices that a setting change can affect: update reads their state again, and
 * notifyChanged tells the listeners.
 */
interface DeviceMonitor {
    fun update()

    fun notifyChanged()
}
