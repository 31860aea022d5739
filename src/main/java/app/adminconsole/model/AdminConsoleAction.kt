package app.adminconsole.model

/**
 * The console result that carries an email address; the screens read the one in [adminconsole].
 */
typealias AdminConsoleAction = adminconsole.AdminConsoleAction
