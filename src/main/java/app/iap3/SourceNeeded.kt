package app.iap3

import app.origin.SourceOrigin

/**
 * No state yet and no confirmation: the given source still has to be picked.
 */
data class SourceNeeded(val source: SourceOrigin) : IapEvent()
