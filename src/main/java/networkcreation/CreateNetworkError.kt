package networkcreation

/** The error that the network setup screen shows for a failed creation. */
enum class CreateNetworkError {
    NETWORK_TAKEN,
    NO_INTERNET,
    UNKNOWN
}
