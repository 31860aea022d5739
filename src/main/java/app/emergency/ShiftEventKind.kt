package app.emergency

/**
 * What started an emergency: a hardware button, the on-screen button, or the start of a shift.
 */
enum class ShiftEventKind {
    HARDWARE,
    SCREEN,
    SHIFT_START;

    /** The button as analytics reports it, for example "hardware". */
    fun buttonName(): String = name.lowercase()

    /** A hardware button signs the user in by itself, so it may start an emergency while signed out. */
    val autoSignIn: Boolean get() = this == HARDWARE
}
