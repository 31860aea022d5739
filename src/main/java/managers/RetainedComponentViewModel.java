package managers;

import androidx.lifecycle.ViewModel;

/**
 * Keeps an activity's retained component across configuration changes, with the holder of the
 * activity's saved state.
 */
public final class RetainedComponentViewModel extends ViewModel {
    public final Object component;
    public final SavedStateHolder savedStateHolder;

    public RetainedComponentViewModel(Object component, SavedStateHolder savedStateHolder) {
        this.component = component;
        this.savedStateHolder = savedStateHolder;
    }
}
