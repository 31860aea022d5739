package client

/** A name to show in the UI; the interface lives in app.ui. */
typealias DisplayName = app.ui.DisplayNameProvider
