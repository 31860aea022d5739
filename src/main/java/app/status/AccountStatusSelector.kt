package app.status

/** The services that the account status picker of the main menu works with (see app.listener2.DialogServices). */
typealias AccountStatusSelector = app.listener2.DialogServices
