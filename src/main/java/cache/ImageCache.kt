package cache

import graphics.Image
import runtime.ResultFlag

/**
 * Looks up a cached contact image by kind, lookup key and image id; null when there is none.
 * [flag] is set when no request should be queued for it either.
 */
interface ImageCache {
    fun find(kind: Int, lookupKey: String?, imageId: Long, flag: ResultFlag): Image?
}
