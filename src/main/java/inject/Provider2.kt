package inject

/** A provider of instances (see app.inject.Provider2), as the screens and reports name it. */
typealias Provider2<T> = app.inject.Provider2<T>
