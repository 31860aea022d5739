package generated;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Implemented by an application whose component its activities can retain: it hands out the
 * application's generated component.
 */
public interface ComponentContract extends GeneratedComponentManager<Object> {
}
