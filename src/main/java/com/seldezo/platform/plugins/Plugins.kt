package com.seldezo.platform.plugins

import app.plugins2.PlugInHostEntryPoint
import com.google.android.material.sidesheet.a_2
import services.Services

/**
 * The application's plug-in manager: made on first use over the plug-in host of the application's
 * component, then the same one for every caller.
 */
object Plugins {
    @Volatile
    private var instance: PluginManagerImpl? = null

    @JvmStatic
    fun get(): PluginManagerImpl =
        instance ?: synchronized(this) {
            instance ?: PluginManagerImpl(
                a_2.j(PlugInHostEntryPoint::class.java, Services.application).plugInHost,
                Services.restrictions
            ).also { instance = it }
        }

    /** The same manager as [get]. */
    @JvmStatic
    fun manager(): PluginManagerImpl = get()
}
