package ea

/** A provider of instances (see app.inject.Provider), as the invite resend model names it. */
typealias Provider<T> = app.inject.Provider<T>
