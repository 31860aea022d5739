package common

/** The format of an upsell image: a vector or a bitmap. */
enum class ImageFormat {
    SVG,
    PNG
}
