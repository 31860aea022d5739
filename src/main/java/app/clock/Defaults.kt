package app.clock

import app.common.SharedInstance

/** Holds the app-wide SharedInstance. */
object Defaults {
    @JvmField val instance: SharedInstance = SharedInstance()
}
