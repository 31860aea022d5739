package managers;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Holds the creation extras of the activity that currently owns a retained component, so view
 * models made in that scope can read the activity's saved state. The activity sets them in
 * onCreate and clears them in onDestroy.
 */
public final class SavedStateHolder {
    public CreationExtras creationExtras;
}
