package app.audio

/**
 * The input profile of a headset: the one in [headset].
 */
typealias DeviceInfo = headset.DeviceInfo
