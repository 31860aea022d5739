package app.alerts

/**
 * The image node that a history image view is given; reading its parent releases the reference
 * that was taken for the view.
 */
typealias ImageLoadListener = app.imagecache.ResourceNode
