package app.account3

import app.imagecache.ResourceNode

/**
 * An account listener is used wherever a ResourceNode is expected.
 */
interface AccountListener: ResourceNode
{
	/** Starts showing this image: takes a hold on it, which release gives back. */
	fun start() {
		addRef()
	}
}
