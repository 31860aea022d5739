package app.client

/**
 * Reapplies the session's status with the auto-busy flag (kind 0), or sets the admin sleep mode
 * (kind 1).
 */
typealias AutoBusyTask = app.session.SleepStateTask
