package app.galrovan.ui

/** Builds the links that the upsell screens put into their consent texts. */
object EventLauncher {
    /**
     * The link for one tag of a consent text: title shown, url opened when it is clicked. NONE,
     * the only type, keeps url as it is. Without a url there is no link, and the tag's own text
     * stays.
     */
    @JvmStatic
    fun launchUrlChooser(url: String?, title: CharSequence, type: UrlType): Pair<CharSequence, String>? {
        if (url.isNullOrEmpty()) return null
        return when (type) {
            UrlType.NONE -> title to url
        }
    }
}
