package app.messages

/**
 * Shared emergency info values.
 */
object EmergencyInfos {
    /** A message that belongs to no emergency. */
    @JvmField
    val NONE: EmergencyInfo = object : EmergencyInfo {
        override fun toString(): String = "EmergencyInfo.NONE"
    }
}
