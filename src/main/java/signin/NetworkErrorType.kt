package signin

/**
 * Why the entered network name was refused: none was entered, or no network answers to it.
 */
enum class NetworkErrorType {
    Empty,
    Invalid
}
