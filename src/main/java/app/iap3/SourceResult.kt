package app.iap3

/**
 * What the source resolver decides for a support form source: an IAP event to emit.
 */
interface SourceResult
