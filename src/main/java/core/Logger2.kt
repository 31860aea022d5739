package core

/** The app log (see app.ui.LogSink) as the contact list view model takes it. */
typealias Logger2 = app.ui.LogSink
