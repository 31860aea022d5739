package instrument

/**
 * A crash or ANR report that waits to be sent: [name] is the name of its file in the reports
 * folder, [body] its content.
 */
data class ReportData(val name: String, val body: String)
