package imaging

/**
 * A shared, reference-counted image. Each holder that keeps it takes a reference with acquire and
 * gives it back with release; the image is freed when the last reference goes.
 */
interface ImageRef {
    fun acquire()

    fun release()
}
