package images

/** The image services as plug-ins see them. */
interface Images
