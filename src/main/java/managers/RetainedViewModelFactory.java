/*
 * Builds the view model that holds an activity's retained component when the store has none: a
 * component holder wrapping the application's component, beside a new, empty saved-state holder.
 */
package managers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seldezo.ui.ApplicationComponent;
import com.seldezo.ui.ComponentHolder;

import generated.ComponentContract;

/**
 * Makes the view model that retains an activity's component: the retained component is built
 * from the application's component.
 */
public final class RetainedViewModelFactory implements ViewModelProvider.Factory {
    private final Context context;

    public RetainedViewModelFactory(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The application context must implement ComponentContract and its component must be an
        // ApplicationComponent, or these casts throw ClassCastException.
        ComponentContract application = (ComponentContract) context.getApplicationContext();
        ApplicationComponent appComponent = (ApplicationComponent) application.generatedComponent();
        return (T) new RetainedComponentViewModel(new ComponentHolder(appComponent), new SavedStateHolder());
    }
}
