package provider

/** A provider of instances (see app.inject.Provider2). */
typealias Provider2<T> = app.inject.Provider2<T>
