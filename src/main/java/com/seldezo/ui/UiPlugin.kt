package com.seldezo.ui

import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment

/**
 * The plugin that stands for the app's own screens among the plugins: it keeps the environment
 * the plugin host hands it while it runs, and reports its start at once.
 */
class UiPlugin : PlugIn {

    var environment: PlugInEnvironment? = null
        private set

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment
        onComplete()
    }

    override fun stop() {
        environment = null
    }
}
