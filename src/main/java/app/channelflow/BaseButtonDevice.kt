package app.channelflow

/** Owner of a channel lookup: the repository that the lookup asks. */
interface BaseButtonDevice {
    val repository: Any
}
