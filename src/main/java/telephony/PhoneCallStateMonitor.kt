package telephony

/** The phone call state monitor (see app.actions.CallMonitor, bound in app.di3.AppBindings.bindPhoneCallStateMonitor). */
typealias PhoneCallStateMonitor = app.actions.CallMonitor
