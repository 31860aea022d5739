package app.buttons2

/**
 * The probe of whether the connectable buttons report a connection: [ButtonStateHolder].
 */
typealias ConfigurationMonitor = ButtonStateHolder
