package app.ui

/** The accessory diagnostics that the settings screen is given. */
interface AccessoryMode
