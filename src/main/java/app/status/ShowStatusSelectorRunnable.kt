package app.status

/** Shows the account status picker (mode 0) or the status message editor (see app.listener2.DialogRunnable). */
typealias ShowStatusSelectorRunnable = app.listener2.DialogRunnable
