package graphics

import app.imagecache.ResourceNode

/**
 * A contact image or generated tile that a view shows; release gives its bitmap back once the view
 * no longer needs it.
 */
interface Image : ResourceNode {
    override fun release()
}
