package client

/**
 * What made a contact selection: None for a selection that the app made itself.
 */
enum class SelectionSource {
    None,
    User
}
