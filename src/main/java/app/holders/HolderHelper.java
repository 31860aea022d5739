package app.holders;

import disposables.Disposable;
import app.upstream.UpstreamHolder;

/** Sets an observer's upstream subscription once. */
public final class HolderHelper {
    private HolderHelper() {
    }

    /**
     * Stores disposable in holder if it holds none yet; otherwise the new subscription is not
     * wanted and is disposed. Returns whether it was stored.
     */
    public static boolean attach(UpstreamHolder holder, Disposable disposable) {
        if (holder.compareAndSet(null, disposable)) {
            return true;
        }
        disposable.dispose();
        return false;
    }
}
