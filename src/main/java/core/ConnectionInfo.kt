package core

/** The connection a sign-in runs over (see app.flow2.ConnectionInfo). */
typealias ConnectionInfo = app.flow2.ConnectionInfo
