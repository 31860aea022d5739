/*
 * Declares how a busy state code is computed and read, and whether a call is available.
 */
package app.ui

interface BusyStateSource {
    fun computeBusyState(applyAutoBusyInCallState: Boolean, applyAutoBusySilentState: Boolean): Int
    fun isBusy(): Boolean
    fun isCallAvailable(): Boolean
    fun getBusyState(): Int
}
