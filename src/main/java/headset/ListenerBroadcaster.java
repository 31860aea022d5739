/*
 * Implements HeadsetListener as a fan-out. Every callback wraps its event in a ListenerIntNotifier
 * or ListenerNotifier and posts it to a Handler, which later calls the same callback on each
 * registered listener. Callers return at once; listeners run on the Handler's thread in posting
 * order.
 */
package headset;

import android.os.Handler;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ListenerBroadcaster implements HeadsetListener {
    public final Handler handler;
    /**
     * Backed by ConcurrentHashMap, so listeners can be added or removed while a notifier iterates
     * without ConcurrentModificationException. A listener added twice is held once.
     */
    public final Set listeners;

    public ListenerBroadcaster() {
        // The no-argument Handler binds to the constructing thread's Looper, so this must be built
        // on a thread that has one, such as the main thread, or the constructor throws.
        Handler postHandler = new Handler();
        handler = postHandler;
        listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
    }

    @Override
    public final void onBatteryChanged(int level) {
        handler.post(new ListenerIntNotifier(this,  level, 5));
    }

    @Override
    public final void onCallAction(int action) {
        handler.post(new ListenerIntNotifier(this,  action, 0));
    }

    @Override
    public final void onConnectFailure(int i) {
        handler.post(new ListenerIntNotifier(this,  i, 7));
    }

    @Override
    public final void onConnected() {
        handler.post(new ListenerNotifier(this, 0));
    }

    @Override
    public final void onDisconnected() {
        handler.post(new ListenerNotifier(this, 2));
    }

    @Override
    public final void onError(int code) {
        handler.post(new ListenerIntNotifier(this,  code, 8));
    }

    @Override
    public final void onModeUpdateFailure(int i) {
        handler.post(new ListenerIntNotifier(this,  i, 6));
    }

    @Override
    public final void onMuteChanged(int muted) {
        handler.post(new ListenerIntNotifier(this,  muted, 2));
    }

    @Override
    public final void onReady() {
        handler.post(new ListenerNotifier(this, 3));
    }

    @Override
    public final void onSidetoneChanged(int useSidetone) {
        handler.post(new ListenerIntNotifier(this, useSidetone, 1));
    }

    @Override
    public final void onStarted() {
        handler.post(new ListenerNotifier(this, 4));
    }

    @Override
    public final void onStatusChanged(int valid) {
        handler.post(new ListenerIntNotifier(this,  valid, 4));
    }

    @Override
    public final void onStopped() {
        handler.post(new ListenerNotifier(this, 1));
    }

    @Override
    public final void onVolumeChanged(int level) {
        handler.post(new ListenerIntNotifier(this,  level, 3));
    }
}
