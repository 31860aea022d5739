package builders;

/**
 * Marker for a subcomponent builder that a module binds.
 */
public interface ComponentBuilder {
}
