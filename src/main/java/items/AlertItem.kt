package items

/**
 * The stored history item of an alert (app.history5.AlertMessage, built from the alert message),
 * under the name that the alert handler uses.
 */
typealias AlertItem = app.history5.AlertMessage
