package app.login

/**
 * A provider of instances (see app.inject.Provider2), under the name that the sign-up screens use.
 */
typealias Provider2<T> = app.inject.Provider2<T>
