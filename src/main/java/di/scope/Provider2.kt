package di.scope

/** A provider of instances (see app.inject.Provider2), as the button manager names it. */
typealias Provider2<T> = app.inject.Provider2<T>
