package calls

/** Runs the calls of the app; the interface lives in app.ui. */
typealias CallController = app.ui.CallController
