package sensors

/**
 * Reacts to the proximity sensor for the PTT service, which keeps it while it runs; the service
 * component provides it.
 */
class ProximityHandler
