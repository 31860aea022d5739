package com.seldezo.ui

import app.ui.AppServices
import core.Core
import java.io.File

/**
 * Writes the app config to the app's private storage, under the name the config is loaded from
 * at start ("config"). The application runs it on its worker, collapsing bursts of save requests
 * into one run.
 */
object ConfigSaver : Runnable {
    const val NAME = "config"

    override fun run() {
        try {
            val data = AppServices.getConfig().serialize()
            val dir = Core.context().filesDir
            val tmp = File(dir, "$NAME.tmp")
            tmp.writeText(data)
            // The new file replaces the old one only once it is written in full.
            if (!tmp.renameTo(File(dir, NAME))) {
                File(dir, NAME).writeText(data)
                tmp.delete()
            }
        } catch (t: Throwable) {
            Core.logger().logError("(APP) Failed to save the app config", t)
        }
    }
}
