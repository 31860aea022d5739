/*
 * Disposal result for a Compose disposable effect. When the effect leaves composition, it
 * unregisters the observer from the owner's lifecycle.
 */
package onboarding;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    public final LifecycleEventObserver observer;
    public final LifecycleOwner owner;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, LifecycleEventObserver observer) {
        this.owner = lifecycleOwner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        // The lifecycle is fetched from the owner at dispose time, not when this object is built.
        this.owner.getLifecycle().removeObserver(this.observer);
    }
}
