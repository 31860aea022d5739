package core

/** The tabs of the talk screen. */
enum class TalkTab {
    TALK
}
