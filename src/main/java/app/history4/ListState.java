package app.history4;

/**
 * What a history row builder makes of one entry: ItemsState with its rows, or an EmptyState for
 * none.
 */
public abstract class ListState {
}
