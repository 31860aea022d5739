package managers;

import android.app.Service;

import components.ComponentProvider;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The component manager of a Hilt service: it builds the service's component from the
 * application's component on first use.
 */
public final class ServiceComponentManager implements ComponentProvider, GeneratedComponentManager<Object> {
    private final dagger.hilt.android.internal.managers.ServiceComponentManager delegate;

    public ServiceComponentManager(Service service) {
        this.delegate = new dagger.hilt.android.internal.managers.ServiceComponentManager(service);
    }

    @Override
    public Object generatedComponent() {
        return delegate.generatedComponent();
    }
}
