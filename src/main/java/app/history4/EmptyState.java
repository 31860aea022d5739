/*
 * Empty list state with two distinct shared instances, FIRST and SECOND, told apart by identity.
 */
package app.history4;

public final class EmptyState extends ListState {

    public static final EmptyState FIRST = new EmptyState();
    public static final EmptyState SECOND = new EmptyState();
}
