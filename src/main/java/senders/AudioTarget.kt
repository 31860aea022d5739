package senders

/** Plays or records the decoded audio of a stream, frame by frame, for its channel and sender. */
interface AudioTarget {
    fun onAudio(channel: String, username: String, frames: ShortArray, list: List<*>)
}
