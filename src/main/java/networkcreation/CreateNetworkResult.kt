package networkcreation

/** The outcome of a request to create a network. */
sealed class CreateNetworkResult

/** The network was created under [name]. */
data class NetworkCreated(val name: String) : CreateNetworkResult()

/** The requested name is already held by another network. */
object NetworkTaken : CreateNetworkResult()

/** The request could not reach the server. */
object NoInternet : CreateNetworkResult()

/** The request failed for another [reason]. */
data class CreateNetworkFailed(val reason: String?) : CreateNetworkResult()
