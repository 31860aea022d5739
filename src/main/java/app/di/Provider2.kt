package app.di

/**
 * A provider of instances (see app.inject.Provider2), under the name that the activities and
 * adapters use.
 */
typealias Provider2<T> = app.inject.Provider2<T>
