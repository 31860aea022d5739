/*
 * Receives a manager's item changes, where the item may be null, and removals.
 */
package app.account3;

import androidx.annotation.NonNull;

import app.annotation.MaybeNull;

public interface ItemEventListener {
    void onItemChanged(@NonNull AccountManager2 manager, @MaybeNull Account2 item);

    void onItemRemoved(@NonNull AccountManager2 manager);
}
