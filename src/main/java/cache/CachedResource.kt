package cache

import app.imagecache.ResourceNode

/**
 * An image resource that the result store keeps in its cache.
 */
interface CachedResource : ResourceNode
