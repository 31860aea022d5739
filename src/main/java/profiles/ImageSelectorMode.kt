package profiles

/** How profile images are shown: as pictures, or as monograms of the names only. */
enum class ImageSelectorMode {
    ENABLED,
    MONOGRAMS
}
