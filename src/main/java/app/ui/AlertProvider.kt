/*
 * Maps an item to its alert settings. getAlert returns the settings' config or null, and priority
 * defaults to 0.
 */
package app.ui

interface AlertProvider<T> {
    fun getAlert(item: T): Alert? {
        return getAlertSettings(item)?.config
    }

    fun getPriority(): Int {
        return 0
    }

    fun getAlertSettings(item: T): BaseConfig?
}
