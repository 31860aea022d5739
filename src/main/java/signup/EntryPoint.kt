package signup

/**
 * Where the sign-up flow was entered from, as the flow's entry-point extra names it; analytics
 * reports it with each screen.
 */
enum class EntryPoint(val value: String) {
    SIGNUP("signup"),
    ZW_TAB("zwtab"),
    EMERGENCY_UPSELL("emergencyUpsell"),
    UNKNOWN("unknown");

    companion object {
        /** The entry point of the given extra; null or an unknown name gives UNKNOWN. */
        @JvmStatic
        fun fromString(name: String?): EntryPoint =
            values().firstOrNull { it.value == name } ?: UNKNOWN
    }
}
