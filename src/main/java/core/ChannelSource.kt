package core

/** Where a channel was created from. */
enum class ChannelSource {
    TalkScreen
}
