/*
 * Android Handler that holds its owner only through a weak reference, so messages for an owner
 * that has been collected are dropped. handleMessage forwards each message to the owner as a
 * MessageTarget. With wrapCallbacks set, sendMessageAtTime replaces a message's Runnable callback
 * with a type 0 TaskRunnable. That wrapper later posts the original callback to the owner, or runs
 * it directly if the owner is gone.
 */
package app.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.core.BluetoothController;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class WeakHandler extends Handler {
    public final WeakReference ownerRef;
    public boolean wrapCallbacks;

    public WeakHandler(final MessageTarget referent) {
        this.ownerRef = new WeakReference<>(referent);
    }

    /**
     * handleMessage casts the owner to MessageTarget, so the controller passed here must implement
     * it.
     */
    public WeakHandler(final BluetoothController controller, final Looper looper) {
        super(looper);
        this.ownerRef = new WeakReference<>(controller);
    }

    @Override
    public final void handleMessage(final Message message) {
        final MessageTarget messageTarget = (MessageTarget)this.ownerRef.get();
        if (messageTarget != null) {
            messageTarget.dispatchMessage(message);
        }
    }

    @Override
    public final boolean sendMessageAtTime(final Message message, final long n) {
        // Messages without a callback, and every message while wrapCallbacks is false, are sent
        // unchanged.
        if (!this.wrapCallbacks || message.getCallback() == null) {
            return super.sendMessageAtTime(message, n);
        }
        final WeakReference ownerRef = this.ownerRef;
        final TaskRunnable taskRunnable = new TaskRunnable();
        taskRunnable.payload = ownerRef;
        Runnable callback;
        // Swap the message's callback for a wrapper that runs it through the owner
        try {
            final Field declaredField = Message.class.getDeclaredField("callback");
            declaredField.setAccessible(true);
            callback = (Runnable)declaredField.get(message);
            declaredField.set(message, taskRunnable);
        }
        catch (Throwable t) {
            // If reading or swapping the field throws, no target is recorded and the message is
            // still sent.
            callback = null;
        }
        if (callback != null) {
            taskRunnable.target = callback;
        }
        return super.sendMessageAtTime(message, n);
    }
}
