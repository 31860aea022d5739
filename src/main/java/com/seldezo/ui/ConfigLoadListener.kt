package com.seldezo.ui

import app.dispatch2.ConfigLifecycle
import app.dispatch2.ConfigStore
import core.Core
import services.Worker

/**
 * Follows the application's config store. Once it is loaded the application is told so that the
 * settings read at start take their stored values; every later change is saved in the background
 * (ConfigSaver, which collapses repeated saves).
 */
class ConfigLoadListener(val application: SeldezoBaseApplication) : ConfigLifecycle {
    override fun onLoaded(config: ConfigStore) {
        Core.logger().info("(APP) Config loaded")
    }

    override fun onUpdated(config: ConfigStore) {
        Worker.get().execute(ConfigSaver, "save config")
    }
}
