/*
 * Builds an activity's component lazily, at most once per holder. The first call to
 * generatedComponent asks the retained manager for the retained component, casts it to its builder
 * entry point and builds the activity's component from it; later calls return the cached one.
 */
package managers;

import androidx.activity.ComponentActivity;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The component manager of an activity: it builds the activity's component, once, from the
 * retained component that outlives configuration changes.
 */
public final class ActivityComponentHolder implements GeneratedComponentManager<Object> {
    public final ComponentActivity activity;
    public final RetainedComponentManager retainedManager;
    private final Object lock = new Object();
    private volatile Object component;

    public ActivityComponentHolder(ComponentActivity activity) {
        this.activity = activity;
        this.retainedManager = new RetainedComponentManager(activity);
    }

    @Override
    public Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two threads that both saw null from building two components.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    ActivityBuilderEntryPoint entryPoint = (ActivityBuilderEntryPoint) retainedManager.generatedComponent();
                    component = entryPoint.activityComponentBuilder().activity(activity).build();
                }
            }
        }
        return component;
    }
}
