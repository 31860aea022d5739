package managers;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Implemented by the retained component: it starts the component of one activity.
 */
public interface ActivityBuilderEntryPoint {
    ActivityComponentBuilder activityComponentBuilder();
}
