package buttons

import android.os.Build
import contacts.Contact

/**
 * The hardware buttons of one device maker's phones. A subclass starts listening for its keys
 * in [start] and may follow the selected contact.
 */
abstract class DeviceButtons {
    open fun start() {}

    open fun onContactChanged(contact: Contact?) {}

    companion object {
        /**
         * The device manufacturer, lower-cased, read through reflection on Build.MANUFACTURER;
         * "unknown manufacturer" when it can't be read or is empty.
         */
        @JvmStatic
        fun chipVendor(): String {
            val name = try {
                Build::class.java.getField("MANUFACTURER").get(null) as String?
            } catch (e: Exception) {
                null
            }
            return (if (name.isNullOrEmpty()) "Unknown manufacturer" else name).lowercase()
        }
    }
}
