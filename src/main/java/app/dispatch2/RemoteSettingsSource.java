/*
 * Observable setting backed either by FirebaseFlags, with true and source FIREBASE, or by
 * JsonSettings, with false and source CONFIG. Each variant wraps a task bound to the same key.
 */
package app.dispatch2;

import app.flags.ObservableValueImpl;
import app.flags.SourceType;

public final class RemoteSettingsSource extends ObservableValueImpl {
    public RemoteSettingsSource(FirebaseFlags extra, String key, String title) {
        super(key, title, true, SourceType.FIREBASE, new DispatchTask(0, extra, key));
    }

    public RemoteSettingsSource(JsonSettings extra, String key, String title) {
        super(key, title, false, SourceType.CONFIG, new ConfigResetTask(extra, key, 0));
        // Only the JsonSettings variant registers a change handler, a kind 1 ConfigResetTask for
        // the key.
        setOnChange((kotlin.jvm.functions.Function0) new ConfigResetTask(extra, key, 1));
    }
}
