package components

/** Builds a child component of the application component. */
interface ComponentBuilder
