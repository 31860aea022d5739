package qe;

/**
 * The builder of the component of one running service (ServiceComponent): it takes the service before build
 * makes the component. Hilt's service component manager hands it the service through service.
 */
public interface ServiceComponentBuilder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    ServiceComponentBuilder g(android.app.Service service);

    @Override
    dagger.hilt.android.components.ServiceComponent build();

    @Override
    default dagger.hilt.android.internal.builders.ServiceComponentBuilder service(android.app.Service service) {
        return g(service);
    }
}
