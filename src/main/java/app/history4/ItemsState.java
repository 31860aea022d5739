/*
 * List state holding the items to display, kept in the list it was given.
 */
package app.history4;

import java.util.List;

public final class ItemsState extends ListState {
    public final List items;

    public ItemsState(List list) {
        this.items = list;
    }
}
