package media

/** Holds the image loader that an entry point handed out, for the screen that asked for it. */
class ImageLoaderHolder<T>(private val imageLoader: T) {
    fun get(): T = imageLoader
}
