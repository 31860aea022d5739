package inject

/**
 * A provider whose instance the caller casts to the holder it asked for (see
 * app.inject.ImageLoaderProvider).
 */
typealias ImageLoaderProvider = app.inject.Provider2<Any>
