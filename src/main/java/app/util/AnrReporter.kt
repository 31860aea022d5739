package app.util

/** The ANR reports, as the report upload is guarded under. */
typealias AnrReporter = AnrDetector
