package app.session

/**
 * A vendor key source that is started and stopped with the buttons: flush starts listening to the
 * device's keys, clear stops it.
 */
interface PinCallback {
    fun flush()
    fun clear()
}
