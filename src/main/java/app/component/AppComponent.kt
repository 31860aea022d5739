package app.component

/** The application-wide component that entry points are installed in. */
interface AppComponent
