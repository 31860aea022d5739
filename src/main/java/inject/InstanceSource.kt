package inject

/** A source of instances (see app.inject.Provider2), as the view model factories name it. */
typealias InstanceSource<T> = app.inject.Provider2<T>
