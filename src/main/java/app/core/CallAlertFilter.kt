package app.core

/**
 * The filter of incoming call alerts (see app.di3.CallAlertFilter), under the name that the session
 * messenger uses.
 */
typealias CallAlertFilter = app.di3.CallAlertFilter
