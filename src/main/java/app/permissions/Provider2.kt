/*
 * Lets permissions code use app.inject.Provider2 under its own package's name.
 */
package app.permissions

typealias Provider2<T> = app.inject.Provider2<T>
