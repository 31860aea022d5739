package com.seldezo.ui

/**
 * Background work the app controller posts through the power manager. Kind 0 saves the app
 * config; kind 1 loads the native libraries and logs the outcome; kinds 2 and 3 (the language
 * changed, the strings loaded) rebuild the notification channels in the current language, and a
 * changed language is announced on the PTT bus (event 179), so open screens set their texts again; kind 4
 * (the network settled after a change) updates the WiFi lock and the network task.
 */
open class AppControllerTask(val controller: MainAppController, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> controller.saveConfig()
            1 -> SeldezoBaseApplication.verifyNativeLibraries()
            2 -> {
                controller.updateNotificationChannels()
                controller.pttBusProvider.get().post(app.event.Event(179))
            }
            3 -> controller.updateNotificationChannels()
            4 -> controller.updateWifiLock(false)
            else -> throw IllegalStateException("AppControllerTask kind $kind has no work")
        }
    }
}
