package app.account2

/** How a hardware key is mapped to push-to-talk. */
enum class ButtonMode(val value: String) {
    DISABLED("disabled"),
    MAP_ONLY("map"),
    MAP_AND_UNMAP("mapAndUnmap"),
    TOGGLE("toggle")
}
