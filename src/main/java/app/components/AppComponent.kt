package app.components

/** The application-wide component that generated injectors are installed in. */
interface AppComponent
