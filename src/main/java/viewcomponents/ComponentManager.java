package viewcomponents;

import android.view.View;

import components.ComponentContract;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * The component manager of a view with injected fields: hands out the view component that Hilt
 * builds from the view's activity.
 */
public final class ComponentManager implements ComponentContract {
    private final ViewComponentManager delegate;

    public ComponentManager(View view) {
        this.delegate = new ViewComponentManager(view, false);
    }

    @Override
    public Object generatedComponent() {
        return delegate.generatedComponent();
    }
}
