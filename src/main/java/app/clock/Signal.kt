package app.clock

/** A one-shot signal: fire wakes whoever waits, and a later wait returns at once. */
class Signal : LoadRequest() {
    @Volatile var fired = false
        private set

    fun fire() {
        fired = true
        finish()
    }
}
