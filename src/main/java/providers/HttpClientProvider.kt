package providers

/** Provides a new HTTP client for each request (see app.net.HttpClient). */
typealias HttpClientProvider = app.inject.Provider2<app.net.HttpClient>
