package app.iap3

/**
 * State of a support form source, matched case by case by the source resolver.
 */
sealed class SourceState
