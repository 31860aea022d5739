package services

import android.view.ViewConfiguration
import core.Core

/** Facts about the installed app and the device it runs on. */
object AppInfo {
    /** The application's package name. */
    @JvmStatic
    fun packageName(): String = Core.context().packageName

    /**
     * True on a device with a hardware menu key, which hides the action bar's overflow menu: the
     * application then tells the views that there is none, so that the overflow shows.
     */
    @JvmStatic
    fun forceOverflowMenu(): Boolean = ViewConfiguration.get(Core.context()).hasPermanentMenuKey()
}
