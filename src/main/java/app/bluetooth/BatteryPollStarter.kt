package app.bluetooth

import app.callbacks.Callback

/**
 * Takes no input and returns nothing; the implementation starts battery polling.
 */
interface BatteryPollStarter : Callback<Unit>
