package app.providers

/** A provider that the Bluetooth handlers read their permissions manager from. */
typealias ImageLoaderProvider = app.inject.Provider2<*>
