/*
 * Turns a numeric About-menu choice into a destination when invoked as a function value. Ids 0, 1
 * and 3 each launch one activity, and id 2 opens the system app-settings page for this package.
 * Any other id falls through to third-party info.
 */
package app.about

import android.content.Intent
import app.ui.AppServices
import com.seldezo.ui.AdvancedSettingsActivity
import com.seldezo.ui.DiagnosticInfoActivity
import com.seldezo.ui.ReportProblemActivity
import com.seldezo.ui.ThirdPartyInfoActivity
import com.seldezo.ui.openAppSettings
import com.seldezo.ui.settings.support.AboutActivity

class AboutMenuAction(
    val activity: AboutActivity,
    val actionId: Int
) : () -> Unit {
    override operator fun invoke() {
        when (actionId) {
            MENU_DIAGNOSTIC -> {
                // Unlike the other branches, this one builds its intent from the shared
                // application context and starts it through startActivity, not
                // startActivityInternal.
                activity.appComponentsProvider.get()
                val context = AppServices.appContext
                activity.startActivity(Intent(context, DiagnosticInfoActivity::class.java))
            }
            MENU_REPORT ->
                activity.startActivityInternal(Intent(activity, ReportProblemActivity::class.java), null)
            MENU_ADJUST_PERMISSIONS ->
                openAppSettings(activity, activity.getPackageName())
            MENU_ADVANCED_SETTINGS ->
                activity.startActivityInternal(Intent(activity, AdvancedSettingsActivity::class.java), null)
            else ->
                activity.startActivityInternal(Intent(activity, ThirdPartyInfoActivity::class.java), null)
        }
    }

    companion object {
        private const val MENU_ADJUST_PERMISSIONS = 2
        private const val MENU_ADVANCED_SETTINGS = 3
        private const val MENU_DIAGNOSTIC = 0
        private const val MENU_REPORT = 1
    }
}
