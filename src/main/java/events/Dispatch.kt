package events

import android.os.Looper
import com.seldezo.ui.SeldezoBaseApplication

/** Runs work on the main thread. */
object Dispatch {
    /** Runs the runnable now when called on the main thread, else posts it through the application. */
    @JvmStatic
    fun runOrPost(application: SeldezoBaseApplication, runnable: Runnable?) {
        if (runnable == null) {
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            application.postRunnableDelayed(runnable, 0)
        }
    }
}
