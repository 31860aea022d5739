package managers;

/**
 * Implemented by the retained component: it hands out the lifecycle of the retained scope.
 */
public interface RetainedLifecycleEntryPoint {
    dagger.hilt.android.ActivityRetainedLifecycle retainedLifecycle();
}
