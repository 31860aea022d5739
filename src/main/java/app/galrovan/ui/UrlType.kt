package app.galrovan.ui

/** How a link of a consent text is opened; NONE opens it as a plain link. */
enum class UrlType {
    NONE
}
