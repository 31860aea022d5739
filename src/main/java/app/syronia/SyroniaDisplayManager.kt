package app.syronia

import com.seldezo.ui.syronia.SyroniaLedDisplay

/** The LED display of a Syronia device, as the sign-in and log callbacks write to it. */
interface SyroniaDisplayManager {
    /** The device's display, or null when the device has none. */
    val ledDisplay: SyroniaLedDisplay?

    fun showMessage(msg1: String, msg2: String? = null, ignoreWait: Boolean = true)

    /** Shows a message whose first line carries [tag] as its id. */
    fun showTaggedMessage(msg1: String, msg2: String?, tag: String?, ignoreWait: Boolean)
}
