package status

/** The services that the status picker works with (see app.listener2.DialogServices). */
typealias StatusMenu = app.listener2.DialogServices
