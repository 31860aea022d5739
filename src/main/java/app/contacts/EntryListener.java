/*
 * A callback interface told when a Group2 entry is added or changed; changes come with a change
 * code.
 */
package app.contacts;

import androidx.annotation.NonNull;

public interface EntryListener {


    void onEntryAdded(@NonNull Group2 group);

    void onEntryChanged(@NonNull Group2 group, int changeCode);
}
