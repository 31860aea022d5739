package app.checks

/** The check that transmissions, packet loss and latency are within bounds. */
class TransmissionCheck : CheckResult()
