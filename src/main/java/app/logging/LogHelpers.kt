package app.logging

/**
 * Logging of lines joined from parts, the last part optionally the logger to use (see
 * app.geom.DebugLog), under the name that the session tasks use.
 */
typealias LogHelpers = app.geom.DebugLog
