package app.dispatch2

/**
 * Where a setting is read from: the values that the server sent, the values stored on the device,
 * or either, the server's first.
 */
enum class SettingSource {
    ANY,
    SERVER,
    LOCAL
}
