/*
 * Receives the messages and wrapped callbacks that WeakHandler and TaskRunnable forward to an
 * owner that is still reachable.
 */
package app.chat;

import android.os.Message;

public interface MessageTarget {
    void dispatchMessage(Message message);

    void postRunnable(Runnable runnable);
}
