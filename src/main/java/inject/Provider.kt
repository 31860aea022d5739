package inject

/** A provider of instances (see app.inject.Provider), as the messaging and UI services name it. */
typealias Provider<T> = app.inject.Provider<T>
