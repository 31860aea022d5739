package led

/**
 * How the service asks the LED controller to run a location operation: [requiresTracking] is the
 * "LED tracking" setting, true when the LED may start only while location tracking runs.
 */
class LedOptions(@JvmField val requiresTracking: Boolean)
