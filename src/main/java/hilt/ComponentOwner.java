package hilt;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * A Hilt fragment that owns a component manager and hands out the generated component that
 * injects it.
 */
public interface ComponentOwner extends GeneratedComponentManagerHolder {
}
