package app.iap3

/**
 * The source has a label; an empty label counts as no source.
 */
data class LabeledState(val label: String) : SourceState()
