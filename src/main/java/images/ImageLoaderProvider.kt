package images

/** A provider whose instance the caller casts to what it needs (see app.imageloader). */
typealias ImageLoaderProvider = app.imageloader.ImageLoaderProvider
