package generated;

/**
 * Marks a class as a generated component. It has no members.
 */
public interface GeneratedComponent {
}
