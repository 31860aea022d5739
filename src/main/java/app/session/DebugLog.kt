package app.session

/** The debug log (see app.geom.DebugLog) as the session's requests and tasks name it. */
typealias DebugLog = app.geom.DebugLog
