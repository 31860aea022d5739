package app.dialogs

/**
 * The user whose subscription the subscription screen shows, as analytics reports it: by id.
 */
interface UserState {
    val id: String?
}
