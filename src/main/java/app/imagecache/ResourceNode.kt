package app.imagecache

interface ResourceNode : ImageTask
{

	val slug: String
	val parent: ResourceNode
	val next: ResourceNode
	val isValid: Boolean
	val lastModified: Long
	// image and name may be null, while slug, parent and next never are.
	val image : DrawableHolder?
	val name : String?
	var path: String?

	/** Releases this node's hold on its cached image. */
	fun release()

	/** Drops a request that is no longer wanted: its hold on the image is released. */
	override fun cancel() = release()

	/** Takes one more hold on the cached image, as reading next does; release gives it back. */
	fun addRef(): ResourceNode = next

	/** Takes one more hold on the cached image, under the name that the contact rows use. */
	fun retain(): ResourceNode = addRef()

	/** Gives back one hold, under the name that the contact rows use; release does the work. */
	fun releaseRef() = release()

}
