package client

/** The app's settings, as the application builds them at start (see app.dispatch2.JsonSettings). */
typealias AppConfiguration = app.dispatch2.JsonSettings
