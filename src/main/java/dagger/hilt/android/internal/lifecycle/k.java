package dagger.hilt.android.internal.lifecycle;

import entrypoints.ViewModelComponentOwner;

/**
 * Entry point through which the view model factory reaches a view model component: a() gives the
 * view model providers keyed by class name, b() the keyed factories of the view models that take
 * assisted arguments. The members are those of ViewModelComponentOwner.
 */
public interface k extends ViewModelComponentOwner {
}
