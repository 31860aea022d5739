/*
 * Declares read-only switches for ad attribution availability and manual purchase logging.
 */
package app.dispatch2

interface AdAttributionFlags {
    val isAdAttributionAvailable: Boolean
    val isAdAttributionPurchaseLoggingEnabled: Boolean
    val isMetaAdAttributionAvailable: Boolean
}
