/*
 * Receives state callbacks; ActivityLifecycleTracker here calls only onRestrictionChanged.
 */
package app.lifecycle

interface AppStateListener {
    fun onEnabledChanged(enable: Boolean)
    fun onRestrictionChanged(value: Boolean)
}
