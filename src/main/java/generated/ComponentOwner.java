package generated;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * An Android entry point (an activity or a fragment) that owns a component manager and hands out
 * the generated component that injects it.
 */
public interface ComponentOwner extends GeneratedComponentManagerHolder {
}
