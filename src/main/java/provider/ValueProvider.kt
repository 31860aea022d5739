package provider

/** A provider of values (see app.inject.Provider2). */
typealias ValueProvider<T> = app.inject.Provider2<T>
