package historyitems

import imaging.ImageRef

/**
 * Receives the image of a recent entry: the entry's message id, the image, and whether it is the
 * entry's second image rather than its first.
 */
interface ImageReceiver {
    fun onImage(messageId: String?, image: ImageRef, secondary: Boolean)
}
