package components

/** The application-level component that singleton entry points are installed in. */
interface AppComponent : app.components.AppComponent
