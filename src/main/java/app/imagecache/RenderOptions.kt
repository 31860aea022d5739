package app.imagecache

/**
 * How a vector image is rendered (see ShadowEffect), under the name that the render helpers use.
 */
typealias RenderOptions = ShadowEffect
