package lowLatency

/** The kinds of instrument report of the Facebook SDK, under the name that the crash handler uses. */
typealias ReportType = com.facebook.internal.instrument.InstrumentData.Type
