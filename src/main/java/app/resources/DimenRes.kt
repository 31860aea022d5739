package app.resources

/** The dimension resource ids (see [Dimens]) as the dispatch view models name them. */
typealias DimenRes = Dimens
