package provider

/** See providers.ImageLoaderProvider. */
typealias ImageLoaderProvider<T> = providers.ImageLoaderProvider<T>
