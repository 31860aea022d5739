package common

/** The app log as the receivers keep it (see app.ui.LogSink). */
interface LogWriter : app.ui.LogSink
