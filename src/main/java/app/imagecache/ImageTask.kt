package app.imagecache

/**
 * A running image load or render that can be stopped.
 */
interface ImageTask {
    fun cancel()
}
