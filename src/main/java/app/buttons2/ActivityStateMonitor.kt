package app.buttons2

/**
 * The probe of how often the app was woken: [WakeLockMonitor].
 */
typealias ActivityStateMonitor = WakeLockMonitor
