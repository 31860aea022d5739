package app.news

/**
 * How a news image source fetches its images; DEFAULT takes them as the server sends them.
 */
class ImageOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT = ImageOptions()
    }
}
