package di

/** A provider of instances (see app.inject.ImageLoaderProvider), as the feature base names it. */
typealias ImageLoaderProvider<T> = app.inject.ImageLoaderProvider<T>
