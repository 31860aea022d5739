/*
 * Adds nothing to LifecycleCallbacks; it gives the listener add and remove contract a second type
 * name.
 */
package dagger.hilt.android;

import dagger.hilt.android.lifecycle.LifecycleCallbacks;

public interface HiltLifecycleCallbacks extends LifecycleCallbacks {
}
