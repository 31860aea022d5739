package generated;

/**
 * Marks a type that the generated components name only by its identity. It has no members.
 */
public interface ComponentMarker {
}
