/*
 * Contract for adding and removing Listener objects whose onEvent is called back. Both methods are
 * meant for the main thread and take non-null listeners.
 */
package dagger.hilt.android.lifecycle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public interface LifecycleCallbacks {
   @MainThread
   void addListener(@NonNull Listener listener);

   @MainThread
   void removeListener(@NonNull Listener listener);

   public interface Listener {
      void onEvent();
   }
}
