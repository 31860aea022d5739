package modecontrol

/**
 * Whether a labeled field shows its value read-only (DISPLAY) or lets the user change it (EDIT).
 */
enum class ControlMode {
    DISPLAY,
    EDIT,
}
