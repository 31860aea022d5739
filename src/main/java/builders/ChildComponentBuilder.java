package builders;

/**
 * Marker for the builder of a child component; it declares no members of its own.
 */
public interface ChildComponentBuilder {
}
