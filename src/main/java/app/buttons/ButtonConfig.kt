package app.buttons

/**
 * A button read from an imported configuration.
 */
interface ButtonConfig
