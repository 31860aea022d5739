package app.provider

/** A provider that the profile sync controller reads its shift manager from. */
typealias ImageLoaderProvider = app.inject.Provider2<*>
