package app.components

/** The component of one activity, that activity injectors are installed in. */
interface ActivityComponent
