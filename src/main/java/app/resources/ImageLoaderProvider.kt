package app.resources

/** Hands out one value on demand, as an injected provider does. */
interface ImageLoaderProvider : app.inject.Provider2<Any>
