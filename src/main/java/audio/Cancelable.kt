package audio

/**
 * The audio manager's view of the stream type that app sounds play on.
 */
interface Cancelable {
    fun streamType(): Int
}
