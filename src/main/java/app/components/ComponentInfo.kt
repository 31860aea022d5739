package app.components

/** The component that the purchase module is installed in. */
interface ComponentInfo
