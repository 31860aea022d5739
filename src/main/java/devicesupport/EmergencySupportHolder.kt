package devicesupport

import ptt.EmergencyButtonSupport

/**
 * The emergency button support of the device the app runs on, once a device integration has
 * registered one; null while none has.
 */
object EmergencySupportHolder {
    @JvmStatic
    @Volatile
    var instance: EmergencyButtonSupport? = null
}
