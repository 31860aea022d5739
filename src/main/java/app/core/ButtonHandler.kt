package app.core

/**
 * What runs once waiting for a Bluetooth connection ended without one (see ScoFailureHandler).
 */
interface ButtonHandler : () -> Any
