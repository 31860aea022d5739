/*
 * Callbacks implementation whose done and result notifications do nothing.
 */
package app.stream;

import app.messages.Callbacks;

public final class NoOpCallbacks implements Callbacks {
    @Override
    public final void onDone() {
    }

    @Override
    public final void onResult(boolean success) {
    }
}
