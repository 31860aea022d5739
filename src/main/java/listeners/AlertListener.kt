package listeners

import android.app.Activity
import android.content.Intent
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity

/**
 * Opens the detail screen of one alert row: the row's title and the name of its configuration
 * entry go to SettingsNotificationsDetailActivity as its two extras.
 */
class AlertListener(private val activity: Activity, private val kind: Int) : (String?, String?) -> Unit {
    override fun invoke(title: String?, entryName: String?) {
        val intent = Intent(activity, SettingsNotificationsDetailActivity::class.java)
        intent.putExtra("com.seldezo.settings.notifications.SETTING_TITLE", title)
        intent.putExtra("com.seldezo.settings.notifications.CONFIG_ENTRY", entryName)
        activity.startActivity(intent)
    }
}
