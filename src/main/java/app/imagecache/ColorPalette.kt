package app.imagecache

/**
 * Which shade of a color family to use: the base one, the dark one or the light one (ordinals 0,
 * 1 and 2, as d_2.mapColorVariant reads them).
 */
enum class ColorPalette {
    DEFAULT,
    DARK,
    LIGHT
}
