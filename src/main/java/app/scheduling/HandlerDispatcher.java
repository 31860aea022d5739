/*
 * Runs posted runnables as coroutines in its own scope on the default dispatcher, either at once
 * or after a delay. Null runnables are dropped without any error.
 */
package app.scheduling;

import app.clock.UiRunner;

import app.coroutines.CoroutineLauncher;
import app.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ScopeUtils;

public final class HandlerDispatcher implements UiRunner {
    public final CoroutineScope scope = ScopeUtils.createScope(Dispatchers.Default);

    @Override
    public final void postDelayed(Runnable runnable, long delay) {
        if (runnable != null) {
            // No dispatcher is passed, so the launch runs on the scope's default dispatcher.
            CoroutineLauncher.launch(scope, null, null, new DelayedRunnable(delay, runnable, null), 3);
        }
    }

    @Override
    public final void post(Runnable runnable) {
        if (runnable != null) {
            CoroutineLauncher.launch(scope, null, null, new RunnableCoroutine(runnable, null), 3);
        }
    }
}
