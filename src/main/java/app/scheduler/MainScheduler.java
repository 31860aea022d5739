/*
 * Shared scheduler whose handler runs tasks on the main looper's thread.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

public abstract class MainScheduler {
    public static final HandlerScheduler main = new HandlerScheduler(new Handler(Looper.getMainLooper()));
}
