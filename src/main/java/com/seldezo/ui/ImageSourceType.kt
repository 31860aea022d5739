package com.seldezo.ui

/**
 * Where an image to send comes from: the app's camera, the gallery picker, the picker together
 * with the app's or the system's camera, or the system camera alone.
 */
enum class ImageSourceType {
    CAMERA,
    BROWSE,
    BROWSE_AND_CAMERA,
    BROWSE_AND_EXTERNAL_CAMERA,
    SYSTEM_CAMERA
}
