package androidx.navigation;

import androidx.lifecycle.LifecycleEventObserver;

/**
 * An observer that a composable effect adds to a lifecycle owner and removes again when the effect
 * leaves the composition (see onboarding.LifecycleObserverDisposable).
 */
public interface a_2 extends LifecycleEventObserver {
}
