package alerts

/**
 * The texts of the alert that says the network has no room for more users: its title, its
 * message, and the labels of its confirm and cancel buttons.
 */
data class NetworkFullAlert(
    val title: String,
    val message: String,
    val positiveButton: String,
    val negativeButton: String
)
