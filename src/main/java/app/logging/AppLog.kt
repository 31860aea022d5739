package app.logging

/**
 * Static logging (see app.log.AppLog), under the name that the media key tasks use.
 */
typealias AppLog = app.log.AppLog
