package tg

/** See providers.ImageLoaderProvider: hands out an instance of [T] on request. */
typealias ImageLoaderProvider<T> = providers.ImageLoaderProvider<T>
