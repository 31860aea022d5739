/*
 * Contract for a no-argument action that starts battery polling.
 */
package app.bluetooth

interface BatteryPollStarter : () -> Unit
