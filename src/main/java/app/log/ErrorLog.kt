package app.log

/**
 * Static logging (see AppLog), under the name that the admin user list uses.
 */
typealias ErrorLog = AppLog
