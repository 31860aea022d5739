package app.di

/**
 * A provider of instances (see app.inject.Provider2), under the name that the compose switch uses.
 */
typealias InstanceProvider<T> = app.inject.Provider2<T>
