package sos

import sources.Source

/**
 * The SOS alert of the PTT service, as the hardware buttons drive it: while an alert is active a
 * press starts it again from the given source (for the given contact, or the alert's own when
 * null) and a release cancels it.
 */
interface SosController {
    /** The active alert, or null when none is. */
    fun getActive(): Any?

    fun start(source: Source, contact: Any?)

    fun cancel()
}
