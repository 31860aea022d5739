/*
 * Binds a plug-in view model, which may be null, to an activity.
 */
package app.plugins2

import androidx.appcompat.app.AppCompatActivity
import com.seldezo.plugins.PlugInViewModel

interface PlugInBinder {
    fun bind(activity: AppCompatActivity, viewModel: PlugInViewModel?)
}
