package entrypoints;

import java.util.Map;

/**
 * A component that serves the view model factory: a() gives the view model providers keyed by
 * class name, b() the keyed factories of the view models that take assisted arguments.
 */
public interface ViewModelComponentOwner {
    Map a();

    Map b();
}
