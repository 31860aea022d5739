package app.shifts2

/** The app's restriction settings (see app.account3.AppSettings) as the reconnect task names them. */
typealias AppSettings = app.account3.AppSettings
