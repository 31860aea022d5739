package components

/** The scope of the application-level component. */
interface AppScope
