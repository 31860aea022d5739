package components

/** The activity-level component that activity entry points are installed in. */
interface ActivityComponent : app.components.ActivityComponent
