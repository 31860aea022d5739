package sources

/** Where an SOS alert was started from: a hardware button of the device or headset. */
enum class Source {
    HARDWARE
}
