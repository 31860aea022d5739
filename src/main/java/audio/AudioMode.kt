package audio

/**
 * Where a player sends its sound: Bluetooth, earpiece, speaker or a wired accessory.
 */
enum class AudioMode {
    BT, EP, SP, WA
}
