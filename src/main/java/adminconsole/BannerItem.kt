/*
 * A banner entry: its title, description, launch intent, observable visibility, and an action to
 * run on the main thread.
 */
package adminconsole

import android.content.Intent
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

interface BannerItem {

    @MainThread
    public abstract fun onAction()

    public abstract fun visibilityState(): LiveData<Boolean>

    public abstract val description: String

    public abstract val intent: Intent

    public abstract val title: String

}
