package bindings.base

/**
 * Marker for binding holders that keep their own context; it declares no members.
 */
interface ContextStore
