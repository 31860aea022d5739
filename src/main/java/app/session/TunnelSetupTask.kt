package app.session

/**
 * The state of an outgoing tunnel's setup that the audio route reads once the setup ends: whether
 * the setup request went out, and whether it was started for an iOS peer in the background, whose
 * contact is not told about the failure.
 */
class TunnelSetupTask(@JvmField val iosBackground: Boolean) {
    /** Set once the setup request has been sent. */
    @JvmField
    @Volatile
    var sent: Boolean = false
}
