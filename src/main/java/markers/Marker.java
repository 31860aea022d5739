package markers;

/**
 * Marks a type that a component of the dependency graph is built for.
 */
public interface Marker {}
