package qe;

/**
 * The builder of the component of one running service (ne.d_2): it takes the service before build
 * makes the component.
 */
public interface d_2 {
    d_2 g(android.app.Service service);

    ne.d_2 build();
}
