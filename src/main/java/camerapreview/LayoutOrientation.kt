package camerapreview

/**
 * The orientation that the camera preview lays its controls out in.
 */
enum class LayoutOrientation {
    PORTRAIT,
    LANDSCAPE
}
