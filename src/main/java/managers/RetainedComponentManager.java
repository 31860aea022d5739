/*
 * Fetches the retained component from the activity's view model store, where the factory makes the
 * holding view model only when none exists yet.
 */
package managers;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Hands out an activity's retained component, which a view model keeps across configuration
 * changes.
 */
public final class RetainedComponentManager {
    public final ViewModelStoreOwner viewModelStoreOwner;
    public final Context context;

    public RetainedComponentManager(ComponentActivity activity) {
        this.viewModelStoreOwner = activity;
        this.context = activity;
    }

    /**
     * Each call makes a new provider, but the view model comes from the activity's store, so
     * repeated calls share one instance.
     */
    public Object generatedComponent() {
        return new ViewModelProvider(viewModelStoreOwner, new RetainedViewModelFactory(context))
                .get(RetainedComponentViewModel.class).component;
    }
}
