package core

/** The app settings (see a4.Settings). */
typealias Settings = a4.Settings
