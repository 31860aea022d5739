/*
 * Two callbacks a ChatEventListener invokes on its host, passing itself.
 */
package app.ui;

import androidx.annotation.NonNull;

public interface ListenerHost {

    void onListenerAdded(@NonNull ChatEventListener listener);

    void onListenerRemoved(@NonNull ChatEventListener listener);

}
