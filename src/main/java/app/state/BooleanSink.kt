package app.state

/** Takes the latest value of a yes-or-no state, such as whether voice is available. */
interface BooleanSink {
    fun update(value: Boolean)
}
