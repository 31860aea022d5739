package app.core3;

/**
 * Shared reference whose get, swap and set-if-empty steps each run under the holder's lock, so
 * among competing setIfAbsent callers only the first installs its value.
 */
public final class SyncHolder {
    public Object value;

    public SyncHolder(Object obj) {
        this.value = obj;
    }

    public final synchronized Object exchangeValue(Object obj) {
        Object obj2;
        obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    public final synchronized Object getValue() {
        return this.value;
    }

    /**
     * Returns true only when the slot was null. Passing null then leaves it empty but still
     * returns true.
     */
    public final synchronized boolean setIfAbsent(Object obj) {
        if (this.value == null) {
            this.value = obj;
            return true;
        }
        return false;
    }

    public SyncHolder() {
    }
}
