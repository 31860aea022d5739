package app.notifications

import android.content.Context

/**
 * What the push handler needs of the app to open a screen from a notification.
 */
interface User {
    val appContext: Context
}
