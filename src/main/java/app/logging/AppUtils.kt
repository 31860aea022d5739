package app.logging

/**
 * Static logging (see app.log.AppLog), under the name that the alert screens use.
 */
typealias AppUtils = app.log.AppLog
