package app.channelflow

/**
 * Determine whether a feature of this module can be activated.
 */
interface FeatureGate {
    /**
     * Called as gate(); returns true only when activation is allowed.
     */
    operator fun invoke(): Boolean
}
