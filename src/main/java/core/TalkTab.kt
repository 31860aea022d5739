package core

/** The tabs of the talk screen. */
enum class TalkTab : app.ui.ListItem {
    TALK
}
