package system

/** The app's HTTP client, as the plug-ins reach it. */
typealias HttpClient = app.net.HttpClient
