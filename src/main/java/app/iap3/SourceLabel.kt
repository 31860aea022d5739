package app.iap3

/**
 * The source state carries a label that is shown as is.
 */
data class SourceLabel(val label: String) : IapEvent()
