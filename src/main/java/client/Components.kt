package client

/** The app's shared services; they live in app.ui (core.Components names them too). */
typealias Components = app.ui.AppServices
