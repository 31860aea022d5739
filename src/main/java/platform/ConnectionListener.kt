package platform

/** Told when the connection to the service comes up or goes down. */
fun interface ConnectionListener {
    fun onConnectionChanged(connected: Boolean)
}
