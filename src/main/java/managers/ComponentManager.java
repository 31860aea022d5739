package managers;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import components.ComponentProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The component manager of a Hilt fragment or view: it builds the component from the host's
 * component on first use. findActivity unwraps a context to its activity.
 */
public final class ComponentManager implements ComponentProvider, GeneratedComponentManager<Object> {
    private final GeneratedComponentManager<Object> delegate;

    public ComponentManager(Fragment fragment) {
        this.delegate = new FragmentComponentManager(fragment);
    }

    public ComponentManager(View view) {
        this.delegate = new ViewComponentManager(view, false);
    }

    @Override
    public Object generatedComponent() {
        return delegate.generatedComponent();
    }

    /** The activity that the context wraps, unwrapping context wrappers one by one. */
    public static Context findActivity(Context context) {
        return FragmentComponentManager.findActivity(context);
    }
}
