package components

/** The application component's entry to the builder of a retained child component. */
interface ComponentBuilderEntry
