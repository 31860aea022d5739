package items

/**
 * The stored history item of a received alert (app.history5.TextMessage, the type 2 alert entry,
 * built from the alert message), under the name that the alert handler uses.
 */
typealias AlertItem = app.history5.TextMessage
