package app.dispatch2

/**
 * The remote feature flags (see FirebaseFlags), under the name that the list items and view models
 * take them by.
 */
typealias FirebaseConfig = ConfigHub
