package inject

/** A provider of instances (see app.inject.Provider2), as the activities and loaders name it. */
typealias InstanceProvider<T> = app.inject.Provider2<T>
