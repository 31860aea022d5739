package components

/** The component of a running service. */
interface ServiceComponent
