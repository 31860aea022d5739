package analytics

/** The screen from which a view was opened, as analytics records it. */
enum class ViewSource(@JvmField val value: String) {
    TALK_SCREEN("talk_screen")
}
