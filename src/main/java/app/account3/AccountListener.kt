package app.account3

import app.imagecache.ResourceNode

/**
 * Adds no members, so an account listener is used wherever a ResourceNode is expected.
 */
interface AccountListener: ResourceNode
